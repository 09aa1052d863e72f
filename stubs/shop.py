#!/usr/bin/env python3
"""Stand-in for the shop's server (WooCommerce and WordPress REST API), for tests and trying the app.

Not the real shop: it serves the three paths the app calls from shop.json beside it, filtered by the
query parameters the app sends, checks the OAuth 1.0a signature (HMAC-SHA1, one-legged, parameters in
the query) on the wc paths and answers 401 when it is missing or wrong, and serves product images as
solid PNGs. Each request is logged on stderr.

    python3 stubs/shop.py --port 8080 [--consumer-secret SECRET]
"""
import argparse, base64, hashlib, hmac, json, os, struct, zlib
from http.server import HTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlsplit, parse_qsl, quote

WC, WP = "/wp-json/wc/v2/", "/wp-json/wp/v2/"
DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "shop.json"), encoding="utf-8"))


def encode(text):
    return quote(text, safe="~")


def signature_ok(method, url, params, secret):
    given = [v for k, v in params if k == "oauth_signature"]
    rest = [(k, v) for k, v in params if k != "oauth_signature"]
    if len(given) != 1 or dict(rest).get("oauth_consumer_key") != DATA["consumer_key"]:
        return False
    pairs = "&".join(sorted(encode(k) + "=" + encode(v) for k, v in rest))
    base = "&".join((method, encode(url), encode(pairs)))
    digest = hmac.new((encode(secret) + "&").encode(), base.encode(), hashlib.sha1).digest()
    return hmac.compare_digest(base64.b64encode(digest).decode(), given[0])


def trim(item, fields):
    """Keeps only the dotted fields asked for, for example "id,title.rendered"."""
    out = {}
    for field in fields.split(","):
        src, dst, keys = item, out, field.strip().split(".")
        for key in keys[:-1]:
            if not isinstance(src.get(key), dict):
                break
            src, dst = src[key], dst.setdefault(key, {})
        else:
            if keys[-1] in src:
                dst[keys[-1]] = src[keys[-1]]
    return out


def png(seed):
    """A 64x64 PNG of one colour, chosen by the seed."""
    colour = hashlib.md5(seed.encode()).digest()[:3]
    raw = b"".join(b"\0" + colour * 64 for _ in range(64))
    chunk = lambda kind, body: struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 64, 64, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def ordered(items, query, default_by, default_order):
    key = {"id": "id", "date": "id", "name": "name", "title": "name"}.get(query.get("orderby", default_by), "id")
    items = sorted(items, key=lambda item: item[key], reverse=query.get("order", default_order) == "desc")
    return items[:int(query.get("per_page", 10))]


class Shop(BaseHTTPRequestHandler):
    secret = None

    def send(self, status, body, kind="application/json; charset=UTF-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def error(self, status, code, message):
        self.send(status, {"code": code, "message": message, "data": {"status": status}})

    def do_GET(self):
        parts = urlsplit(self.path)
        params = parse_qsl(parts.query, keep_blank_values=True)
        query = dict(params)
        host = "http://" + self.headers["Host"]
        path = parts.path
        if path.startswith(WC) and not signature_ok("GET", host + path, params, self.secret):
            return self.error(401, "woocommerce_rest_authentication_error", "Invalid signature - provided signature does not match.")
        if path == WC + "products/categories":
            return self.send(200, ordered(DATA["categories"], query, "name", "asc"))
        if path == WC + "products":
            items = [dict(p, images=[dict(i, src=host + i["src"]) for i in p["images"]]) for p in DATA["products"]
                     if "category" not in query or any(str(c["id"]) == query["category"] for c in p["categories"])]
            return self.send(200, ordered(items, query, "date", "desc"))
        if path.rstrip("/") == WP + "pages":
            lang = query.get("lang", "en")
            if lang not in DATA["languages"]:
                return self.error(400, "rest_invalid_param", "Invalid parameter(s): lang")
            pages = [p for p in DATA["pages"] if p["lang"] == lang
                     and query.get("slug", p["slug"]) == p["slug"]]
            return self.send(200, [trim(p, query["fields"]) if query.get("fields") else p for p in pages])
        if path.startswith("/wp-content/uploads/") and path.endswith(".png"):
            return self.send(200, png(path), "image/png")
        self.error(404, "rest_no_route", "No route was found matching the URL and request method.")


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description="Stand-in shop server")
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--consumer-secret", default=DATA["consumer_secret"])
    args = parser.parse_args()
    Shop.secret = args.consumer_secret
    server = HTTPServer((args.host, args.port), Shop)
    print("shop listening on http://%s:%d/" % (args.host, args.port), flush=True)
    server.serve_forever()
