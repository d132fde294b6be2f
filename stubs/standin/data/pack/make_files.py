#!/usr/bin/env python3
"""Makes the small files the package / emoticon stand-in serves (run from this folder): one-colour
PNG package thumbnails, summary images and stamps (one stamp name has a space, as real ones do),
an APK-shaped zip (manifest + dex header) and a zip of icons for package members, and each stamp's
APK (package com.telredex.stamp.standin.<colour>, built with aapt: drawables icon_thumb and icon0..icon2)."""
import os, struct, subprocess, tempfile, zipfile, zlib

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

# a stamp pack the emoticon archive lists once installed: its drawables icon_thumb and icon0, icon1, ...
for name, rgb in colours.items():
    with tempfile.TemporaryDirectory() as tmp:
        os.makedirs(os.path.join(tmp, 'res', 'drawable'))
        for icon, shade in (('icon_thumb', 1.0), ('icon0', 1.0), ('icon1', 0.8), ('icon2', 0.6)):
            open(os.path.join(tmp, 'res', 'drawable', icon + '.png'), 'wb').write(png(20, 20, [int(c * shade) for c in rgb]))
        manifest = os.path.join(tmp, 'AndroidManifest.xml')
        open(manifest, 'w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android"'
                                  ' package="com.telredex.stamp.standin.%s" android:versionCode="1" android:versionName="1.0">\n'
                                  '    <application android:label="Stand-in stamps" />\n</manifest>\n' % name)
        subprocess.run(['aapt', 'package', '-f', '-M', manifest, '-S', os.path.join(tmp, 'res'),
                        '-I', '/usr/share/android-framework-res/framework-res.apk', '-F', 'files/stamp_%s.apk' % name], check=True)
