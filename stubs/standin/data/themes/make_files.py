#!/usr/bin/env python3
"""Makes the small files the theme stand-in serves (run from this folder): one-colour PNG thumbnails,
detail images and maker photos, a zip of icon images (icon/frame style and icon pack downloads)
and a theme app's APK (package com.telredex.theme.standin, built with aapt)."""
import os, struct, subprocess, tempfile, zipfile, zlib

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

# an APK whose package the app can read (PackageManager.getPackageArchiveInfo): a binary manifest made by aapt
with tempfile.TemporaryDirectory() as tmp:
    manifest = os.path.join(tmp, 'AndroidManifest.xml')
    open(manifest, 'w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.telredex.theme.standin"'
                              ' android:versionCode="1" android:versionName="1.0">\n    <application android:label="Stand-in theme" />\n</manifest>\n')
    subprocess.run(['aapt', 'package', '-f', '-M', manifest, '-I', '/usr/share/android-framework-res/framework-res.apk',
                    '-F', 'files/theme.apk'], check=True)
