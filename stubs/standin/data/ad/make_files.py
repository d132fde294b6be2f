#!/usr/bin/env python3
"""Makes the small files the ad stand-in serves: images (solid colours, plain PNG) and a video ad's
clip (an MP4 that holds only its movie header, 3 s long, no samples). Run from anywhere."""
import os, struct, zlib

def png(path, w, h, rgb):
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)

def mp4(path, ms):
    def box(t, d):
        return struct.pack('>I', 8 + len(d)) + t + d
    matrix = struct.pack('>9I', 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
    mvhd = struct.pack('>B3xIIII', 0, 0, 0, 1000, ms) + struct.pack('>IH10x', 0x10000, 0x100) + matrix + bytes(24) + struct.pack('>I', 1)
    open(path, 'wb').write(box(b'ftyp', b'isom' + struct.pack('>I', 512) + b'isommp41') + box(b'moov', box(b'mvhd', mvhd)))

d = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'files')
os.makedirs(d, exist_ok=True)
png(os.path.join(d, 'thumb_red.png'), 96, 96, (230, 110, 90))
png(os.path.join(d, 'thumb_blue.png'), 96, 96, (58, 123, 213))
png(os.path.join(d, 'slide1.png'), 320, 200, (242, 193, 78))
png(os.path.join(d, 'slide2.png'), 320, 200, (95, 165, 90))
mp4(os.path.join(d, 'trailer.mp4'), 3000)
