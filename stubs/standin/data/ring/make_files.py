#!/usr/bin/env python3
"""Makes the small sound and image files the ring stand-in serves (run from this folder):
MPEG-1 layer III frames (44.1 kHz mono, 32 kbit/s) whose side information carries a rising and
falling global gain over silent main data, a 16-bit PCM WAV tone, and a one-colour PNG."""
import math, os, struct, zlib

os.makedirs('files', exist_ok=True)

def mp3(name, frames, shape):
    out = bytearray()
    for i in range(frames):
        padding = 1 if i % 3 == 2 else 0          # 144*32000/44100 = 104.49 bytes per frame
        header = bytes([0xFF, 0xFB, (1 << 4) | (0 << 2) | (padding << 1), 0xC0])  # no CRC, 32k, 44.1k, mono
        side = bytearray(17)
        gain = int(shape(i / frames))
        bit = 18 + 21                              # main_data_begin, private bits, scfsi, part2_3_length, big_values
        for k in range(8):
            if gain >> (7 - k) & 1:
                side[(bit + k) // 8] |= 0x80 >> ((bit + k) % 8)
        out += header + side + bytes(104 + padding - 4 - 17)
    open('files/' + name, 'wb').write(out)

mp3('tone_a.mp3', 38, lambda t: 120 + 90 * math.sin(math.pi * t))
mp3('tone_b.mp3', 38, lambda t: 200 - 80 * t)
mp3('part_refrain.mp3', 20, lambda t: 180)
mp3('part_earlier.mp3', 20, lambda t: 140)
mp3('part_later.mp3', 20, lambda t: 100)
mp3('bell_full.mp3', 60, lambda t: 150 + 50 * math.sin(6 * t))

rate, n = 8000, 2000
samples = b''.join(struct.pack('<h', int(12000 * math.sin(2 * math.pi * 440 * k / rate) * (k / n))) for k in range(n))
open('files/tone_c.wav', 'wb').write(b'RIFF' + struct.pack('<I', 36 + len(samples)) + b'WAVEfmt ' +
    struct.pack('<IHHIIHH', 16, 1, 1, rate, rate * 2, 2, 16) + b'data' + struct.pack('<I', len(samples)) + samples)

def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
raw = b''.join(b'\x00' + bytes([0x40, 0x80, 0xc0]) * 16 for _ in range(16))
open('files/album.png', 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 16, 16, 8, 2, 0, 0, 0)) +
    chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))
