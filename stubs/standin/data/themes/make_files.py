#!/usr/bin/env python3
"""Makes the small files the theme stand-in serves (run from this folder): one-colour PNG thumbnails,
detail images and maker photos, a zip of icon images (icon/frame style and icon pack downloads)
and an APK-shaped zip (manifest + dex header) for theme apps."""
import os, struct, zipfile, zlib

os.makedirs('files', exist_ok=True)

def png(w, h, rgb):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) +
            chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))

colours = {'red': (200, 60, 60), 'green': (60, 170, 90), 'blue': (60, 100, 200), 'gold': (220, 180, 40)}
for name, rgb in colours.items():
    open('files/thumb_%s.png' % name, 'wb').write(png(24, 32, rgb))
    open('files/image_%s.png' % name, 'wb').write(png(48, 80, rgb))
open('files/maker.png', 'wb').write(png(16, 16, (90, 90, 90)))
open('files/category.png', 'wb').write(png(16, 16, (120, 60, 160)))

with zipfile.ZipFile('files/theme.zip', 'w', zipfile.ZIP_DEFLATED) as z:
    z.writestr('icons/phone.png', png(12, 12, colours['blue']))
    z.writestr('icons/message.png', png(12, 12, colours['green']))
    z.writestr('theme.txt', 'name=stand-in icon style\n')

with zipfile.ZipFile('files/theme.apk', 'w', zipfile.ZIP_DEFLATED) as z:
    z.writestr('AndroidManifest.xml', '<manifest package="com.example.standin.theme" />\n')
    z.writestr('classes.dex', b'dex\n035\x00' + bytes(104))
    z.writestr('res/drawable/background.png', png(12, 20, colours['gold']))
