#!/usr/bin/env python3
"""Writes the placeholder art that code sets by id: one small solid-colour PNG each, into
src/main/res/drawable/. Run from the project root: python3 tools/placeholder-png.py"""
import os
import struct
import zlib

# name: (size in px at mdpi = size in dp, RGB). A control's two states differ in colour.
ART = {
    "icon_success40": (40, 0x2EAD5B),         # toast: success, green
    "icon_error40": (40, 0xE0463C),           # toast: error, red
    "login_toast_icon": (40, 0x2EAD5B),       # toast: code sent, green
    "login_agree_checked": (18, 0x2F7BE0),    # agreement ticked: blue
    "login_agree_unchecked": (18, 0xBDBDBD),  # agreement not ticked: pale grey
    "moment_like_on": (20, 0xD32F2F),         # liked: red
    "moment_like_off": (20, 0xF4C7C7),        # not liked: pale red
    "f_2lobby_war": (40, 0x2E7D32),           # input confirm, enabled: green (white word)
    "f_2lobby_war_pressed": (40, 0x757575),   # input confirm, nothing to send: grey (white word)
    "chat_back_icon": (20, 0x555555),         # chat header back: dark grey (white word)
    "chat_close_icon": (20, 0xC62828),        # chat header close: red (white word)
}


def chunk(kind, data):
    body = kind + data
    return struct.pack(">I", len(data)) + body + struct.pack(">I", zlib.crc32(body))


def png(size, rgb):
    row = b"\x00" + bytes([rgb >> 16, (rgb >> 8) & 0xFF, rgb & 0xFF]) * size
    header = struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0)  # 8-bit RGB
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header)
            + chunk(b"IDAT", zlib.compress(row * size, 9)) + chunk(b"IEND", b""))


out = os.path.join("src", "main", "res", "drawable")
for name, (size, rgb) in ART.items():
    with open(os.path.join(out, name + ".png"), "wb") as f:
        f.write(png(size, rgb))
