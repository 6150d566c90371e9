#!/usr/bin/env python3
"""STAND-IN server for the joke reader's outside services, which cannot be had here.

It is not any real service. It serves, computed from its data file (data.json beside it) and the
request alone:
  * the feed lists the data servers call (NetworkDataServer, 002_imlp, 003_imlp):
      http://<feed host>/<root>/andriod10/index.php?cid=joke|mm|video&lastTime=S&from=B
      http://<picture host>/index.php/Api368/index/cid/qutu/lastTime/S
    a JSON array of string maps (id, title, cTime, uname, userPic, pic): the items of the
    category older than lastTime, newest first, one page;
  * the cloud table REST service (BmobQueryHelper, CloudQuery):
      http://api.bmob.cn/1/classes/<table>?where=<json>&keys=a,b&order=-f,g&skip=N&limit=N
    answering {"results": [...]};
  * the pictures the items name (http://images.example/<kind>/<n>.png|gif), made on the fly;
  * the newer core jar at the URL the online_param rows name (last_dynamic_download_url);
  * the app update server (AppUpdater):
      http://update.playman.example/android/check?info=<ClientBaseInfo json>
    answering {"result": "<UpdateInfo json>"} with the newest version it holds for the package
    (time now, cc as UpdateInfo checks it), or {"result": ""} for a package it holds none for.
The app reaches it through the JVM's http.proxyHost/http.proxyPort, so requests arrive with the
absolute URI; routing is on host and path. Add a service by adding a route to ROUTES.

Usage: standin_server.py PORT
"""
import hashlib
import json
import os
import re
import struct
import sys
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)

PAGE_SIZE = 20


def feed_page(cid, last_time):
    """The category's items older than last_time, newest first, one page."""
    items = [i for i in DATA["feed"] if i["cid"] == cid and int(i["cTime"]) < last_time]
    items.sort(key=lambda i: int(i["cTime"]), reverse=True)
    return [{k: v for k, v in i.items() if k != "cid"} for i in items[:PAGE_SIZE]]


def feed_list(query, match):
    last_time = int(query.get("lastTime", ["0"])[0] or 0)
    return 200, "application/json", json.dumps(feed_page(query.get("cid", [""])[0], last_time), ensure_ascii=False)


def qutu_list(query, match):
    return 200, "application/json", json.dumps(feed_page(match.group(1), int(match.group(2))), ensure_ascii=False)


def plain(value):
    """A cloud Date ({"__type": "Date", "iso": ...}) compares by its iso text."""
    return value.get("iso") if isinstance(value, dict) and value.get("__type") == "Date" else value


OPS = {"$lt": lambda a, b: a < b, "$lte": lambda a, b: a <= b, "$gt": lambda a, b: a > b, "$gte": lambda a, b: a >= b}


def matches(row, where):
    for field, cond in where.items():
        value = row.get(field)
        if isinstance(cond, dict) and cond.get("__type") != "Date":
            for op, arg in cond.items():
                if value is None or op not in OPS or not OPS[op](value, plain(arg)):
                    return False
        elif value != plain(cond):
            return False
    return True


def cloud_table(query, match):
    rows = DATA["tables"].get(match.group(1))
    if rows is None:
        return 404, "application/json", json.dumps({"code": 101, "error": "object not found for %s." % match.group(1)})
    arg = lambda name, default: (query.get(name, [""])[0] or default)
    where = json.loads(arg("where", "{}"))
    results = [r for r in rows if matches(r, where)]
    # later keys first, so that the first key of "order" decides; a missing field sorts first
    for key in reversed([k for k in arg("order", "").split(",") if k]):
        field = key.lstrip("-")
        results.sort(key=lambda r: (r.get(field) is not None, r.get(field) or 0), reverse=key.startswith("-"))
    skip, limit = int(arg("skip", "0")), min(int(arg("limit", "100")), 1000)
    results = results[skip:skip + limit]
    keys = [k for k in arg("keys", "").split(",") if k]
    if keys:
        results = [{k: r[k] for k in ["objectId"] + keys if k in r} for r in results]
    return 200, "application/json", json.dumps({"results": results}, ensure_ascii=False)


def colour(n):
    return ((n * 73) % 200 + 40, (n * 151) % 200 + 40, (n * 211) % 200 + 40)


def png(n, width=64, height=48):
    """A still picture: one solid colour per n."""
    row = b"\x00" + bytes(colour(n)) * width
    chunk = lambda kind, body: struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * height)) + chunk(b"IEND", b""))


def gif(n, size=32):
    """A moving picture: two frames, each one solid colour of a 4-colour table."""
    table = bytes(colour(n)) + bytes(colour(n + 1)) + b"\xff\xff\xff\x00\x00\x00"
    out = b"GIF89a" + struct.pack("<HHBBB", size, size, 0xF1, 0, 0) + table
    out += b"!\xff\x0bNETSCAPE2.0\x03\x01\x00\x00\x00"
    for index in (0, 1):
        # LZW with 2-bit pixels: 3-bit codes, a clear code (4) before every 2 pixels keeps the
        # code width at 3, the end code (5) closes the frame
        codes = []
        for start in range(0, size * size, 2):
            codes += [4] + [index] * min(2, size * size - start)
        codes.append(5)
        bits = sum(code << (3 * i) for i, code in enumerate(codes))
        raw = bits.to_bytes((3 * len(codes) + 7) // 8, "little")
        blocks = b"".join(bytes([len(raw[i:i + 255])]) + raw[i:i + 255] for i in range(0, len(raw), 255))
        out += b"!\xf9\x04\x04\x32\x00\x00\x00" + b"," + struct.pack("<HHHHB", 0, 0, size, size, 0) + b"\x02" + blocks + b"\x00"
    return out + b";"


def picture(query, match):
    n = int(match.group(2)) + (0 if match.group(1) == "pic" else 1000)
    return (200, "image/gif", gif(n)) if match.group(3) == "gif" else (200, "image/png", png(n))


def base36(n):
    digits = "0123456789abcdefghijklmnopqrstuvwxyz"
    out = ""
    while True:
        n, r = divmod(n, 36)
        out = digits[r] + out
        if n == 0:
            return out


def update_check(query, match):
    info = json.loads(query.get("info", ["{}"])[0])
    held = DATA["update"].get(info.get("pkg"))
    if held is None:
        return 200, "application/json", json.dumps({"result": ""})
    update = dict(held, time=int(time.time() * 1000))
    # UpdateInfo.checkCC: base36 of the MD5 of "time_isForceUpdate_versionCode", taken as a
    # signed number and made positive (Md5Util.hashToBase36)
    check = "%d_%s_%d" % (update["time"], "true" if update["isForceUpdate"] else "false", update["version_code"])
    digest = int.from_bytes(hashlib.md5(check.encode("utf-8")).digest(), "big", signed=True)
    update["cc"] = base36(abs(digest))
    return 200, "application/json", json.dumps({"result": json.dumps(update, ensure_ascii=False)}, ensure_ascii=False)


def core_jar(url):
    """The newer core jar, at the URL the online_param rows name for it."""
    named = [r["value"] for r in DATA["tables"]["online_param"] if r["key"] == "last_dynamic_download_url"]
    path = os.path.join(HERE, DATA["core_jar"])
    if url in named and os.path.exists(path):
        with open(path, "rb") as f:
            return 200, "application/java-archive", f.read()
    return None


FEED_HOSTS = ("feed.example", "funny-data.example", "joke-feed.example")
PICTURE_FEED_HOSTS = ("pictures.example", "funny-pictures.example", "pic-feed.example")

# (hosts, path pattern, handler(query, match) -> (status, content type, body))
ROUTES = [
    (FEED_HOSTS, r"/(?:api|xiaoliao|feed)/andriod10/index\.php", feed_list),
    (PICTURE_FEED_HOSTS, r"/index\.php/Api368/index/cid/(\w+)/lastTime/(\d+)", qutu_list),
    (("api.bmob.cn",), r"/1/classes/(\w+)", cloud_table),
    (("images.example",), r"/(pic|avatar)/(\d+)\.(png|gif)", picture),
    (("update.playman.example",), r"/android/check", update_check),
]


class Handler(BaseHTTPRequestHandler):

    def do_GET(self):
        # through a proxy the request line holds the absolute URI; otherwise take the Host header
        url = self.path if self.path.startswith("http") else "http://%s%s" % (self.headers.get("Host", ""), self.path)
        parts = urlsplit(url)
        jar = answer = core_jar(url)
        for hosts, pattern, handler in ROUTES:
            match = re.fullmatch(pattern, parts.path)
            if answer is None and parts.hostname in hosts and match:
                answer = handler(parse_qs(parts.query), match)
        status, kind, body = answer or (404, "application/json", json.dumps({"error": "no stand-in for " + url}))
        body = body.encode("utf-8") if isinstance(body, str) else body
        self.send_response(status)
        self.send_header("Content-Type", kind)
        # the core jar goes out without a length, read up to the closed connection, as a file
        # server may stream it
        if jar is None:
            self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("stand-in server on 127.0.0.1:%s" % sys.argv[1], flush=True)
    server.serve_forever()
