#!/usr/bin/env python3
"""Makes the small images the ad stand-in serves (solid colours, plain PNG). Run from anywhere."""
import os, struct, zlib

def png(path, w, h, rgb):
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)

d = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'files')
os.makedirs(d, exist_ok=True)
png(os.path.join(d, 'thumb_red.png'), 96, 96, (230, 110, 90))
png(os.path.join(d, 'thumb_blue.png'), 96, 96, (58, 123, 213))
png(os.path.join(d, 'slide1.png'), 320, 200, (242, 193, 78))
png(os.path.join(d, 'slide2.png'), 320, 200, (95, 165, 90))
