#!/usr/bin/env python3
"""Makes the small files the wallpaper stand-in serves (run from this folder): striped PNG
wallpapers and thumbnails, a maker photo, and animated GIFs (4-colour frames, LZW kept at 3-bit
codes by a clear code after every two pixels)."""
import os, struct, zlib

os.makedirs('files', exist_ok=True)

def png(w, h, rgb, rgb2):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    raw = b''.join(b'\x00' + bytes(rgb if (y // 8) % 2 else rgb2) * w for y in range(h))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) +
            chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))

def gif(w, h, palette, frames, delay_cs=10):
    out = b'GIF89a' + struct.pack('<HHBBB', w, h, 0x81, 0, 0) + b''.join(bytes(c) for c in palette)
    out += b'\x21\xff\x0bNETSCAPE2.0\x03\x01\x00\x00\x00'
    for pixels in frames:
        codes = []
        for i in range(0, len(pixels), 2):
            codes += [4] + pixels[i:i + 2]
        codes.append(5)
        bits, nbits, data = 0, 0, bytearray()
        for c in codes:
            bits |= c << nbits
            nbits += 3
            while nbits >= 8:
                data.append(bits & 255)
                bits >>= 8
                nbits -= 8
        if nbits:
            data.append(bits & 255)
        blocks = b''.join(bytes([len(data[i:i + 255])]) + bytes(data[i:i + 255]) for i in range(0, len(data), 255))
        out += b'\x21\xf9\x04\x00' + struct.pack('<H', delay_cs) + b'\x00\x00'
        out += b'\x2c' + struct.pack('<HHHHB', 0, 0, w, h, 0) + b'\x02' + blocks + b'\x00'
    return out + b'\x3b'

walls = {'sky': ((90, 150, 230), (230, 240, 255)), 'sunset': ((240, 120, 60), (120, 40, 90)),
         'forest': ((40, 120, 60), (150, 200, 120)), 'night': ((20, 20, 60), (200, 200, 90))}
for name, (a, b) in walls.items():
    open('files/%s.png' % name, 'wb').write(png(96, 64, a, b))
    open('files/%s_thumb.png' % name, 'wb').write(png(24, 16, a, b))
open('files/maker.png', 'wb').write(png(16, 16, (90, 90, 90), (140, 140, 140)))

palette = [(0, 0, 0), (255, 0, 0), (0, 200, 0), (0, 0, 255)]
w, h = 24, 16
blink = [[(x // 4 + y // 4 + f) % 4 for y in range(h) for x in range(w)] for f in range(3)]
bars = [[1 + (x + f * 8) // 8 % 3 for y in range(h) for x in range(w)] for f in range(3)]
open('files/blink.gif', 'wb').write(gif(w, h, palette, blink))
open('files/bars.gif', 'wb').write(gif(w, h, palette, bars, 20))
