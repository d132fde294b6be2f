# Writes the stand-in's placeholder banner images (plain solid PNGs): python3 make_images.py
import os, struct, zlib
def png(name, w, h, rgb):
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'img', name), 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))
png('main_banner1.png', 96, 32, (230, 120, 40))
png('main_banner2.png', 96, 32, (40, 140, 230))
png('exit_banner1.png', 96, 96, (120, 190, 60))
