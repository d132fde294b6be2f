#!/usr/bin/env python3
"""Makes the small files the package / emoticon stand-in serves (run from this folder): one-colour
PNG package thumbnails, summary images and stamps (one stamp name has a space, as real ones do),
an APK-shaped zip (manifest + dex header) and a zip of icons for package members."""
import os, struct, zipfile, zlib

os.makedirs('files', exist_ok=True)

def png(w, h, rgb):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) +
            chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))

colours = {'pink': (230, 120, 170), 'teal': (40, 160, 160), 'grey': (110, 110, 120)}
for name, rgb in colours.items():
    open('files/pack_%s.png' % name, 'wb').write(png(24, 24, rgb))
    open('files/summary_%s.png' % name, 'wb').write(png(64, 24, rgb))
    open('files/stamp %s.png' % name, 'wb').write(png(20, 20, rgb))
    open('files/stamp_thumb_%s.png' % name, 'wb').write(png(10, 10, rgb))
open('files/category.png', 'wb').write(png(16, 16, (160, 110, 40)))

with zipfile.ZipFile('files/member.apk', 'w', zipfile.ZIP_DEFLATED) as z:
    z.writestr('AndroidManifest.xml', '<manifest package="com.example.standin.member" />\n')
    z.writestr('classes.dex', b'dex\n035\x00' + bytes(104))

with zipfile.ZipFile('files/member.zip', 'w', zipfile.ZIP_DEFLATED) as z:
    z.writestr('icons/phone.png', png(12, 12, colours['teal']))
    z.writestr('icons/message.png', png(12, 12, colours['pink']))
