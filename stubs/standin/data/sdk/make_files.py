# Makes the small solid-colour PNG placeholders the stand-in serves (run from this folder).
import zlib, struct
def png(path, w, h, rgb):
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
                           + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))
png('files/icon1.png', 32, 32, (230, 120, 30))
png('files/icon2.png', 32, 32, (30, 120, 230))
png('files/popicon.png', 40, 40, (250, 200, 0))
png('files/adam_banner.png', 64, 10, (0, 150, 80))
png('../vip/files/banner1.png', 64, 20, (200, 60, 60))
png('../vip/files/banner2.png', 64, 20, (60, 60, 200))
# the classpath images AdPOPcorn's screens read with getResourceAsStream
res = '../../../../src/main/resources/com/IGAWorks/AdPOPcorn/res/'
for name in ['adpopcorn_arrow_p', 'adpopcorn_event_complete_btn', 'adpopcorn_loading', 'social/adpopcorn_coupon_badge',
             'social/adpopcorn_coupon_list_bg', 'social/adpopcorn_d_day_bg', 'social/adpopcorn_friend_icon']:
    png(res + name + '.png', 32, 32, (150, 150, 150))
for name in ['adpopcorn_badge_cpa', 'adpopcorn_badge_cpc', 'adpopcorn_badge_cpv', 'adpopcorn_badge_download', 'adpopcorn_badge_facebook',
             'adpopcorn_badge_twitter']:
    png(res + name + '.png', 40, 20, (230, 80, 40))
for name in ['adpopcorn_topbar_adlist_bt_45', 'adpopcorn_topbar_close_bt_45', 'adpopcorn_topbar_refresh_bt_45']:
    png(res + name + '.png', 45, 45, (200, 200, 200))
png(res + 'adpopcorn_topbar_bg.png', 8, 45, (60, 60, 70))
png(res + 'adpopcorn_logo_g35.png', 90, 35, (255, 160, 0))
