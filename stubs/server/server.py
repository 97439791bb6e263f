#!/usr/bin/env python3
"""Stand-in for the app's backend, used for tests and the start command.

Python 3.11 standard library only. It serves the API endpoints that the app's code calls, answering
from seed.json (next to this file) and from the state that the app posts (library, collections,
reading progress, annotations, follows, ratings and reviews, account settings), kept in memory.
EPUB files, WAV chapters, PNG covers, a PDF and the dictionary database are made in code.

Wire format, as the app's request code reads it (unnamed/ServiceHolder.executeRequest):
  - every call carries api_key, locale, client_version, session_key, api_sig... : accepted, not checked;
  - GET and DELETE send their parameters in the query, POST and PUT in the body (form or JSON);
    a list parameter may be repeated (n=a&n=b), written n[]=a, comma separated or a JSON array;
  - a JSON answer is {"result": ...} (plus "page_data" where paged); a failure is a non-2xx status
    with {"status": {"code": N, "message": "..."}}; file endpoints answer the raw bytes.
Paths are matched after dropping an optional "api/" and "vN/" prefix, so /users/accounts_info,
/api/users/accounts_info and /api/v2/users/accounts_info are the same endpoint.

Run: python3 stubs/server/server.py [PORT]   (or STUB_API_PORT=PORT; default 8089; 127.0.0.1 only)
Test helpers (not app endpoints): GET /_stub/state shows the state, POST /_stub/reset reloads the seed.
"""
import argparse
import calendar
import copy
import io
import json
import math
import os
import re
import sqlite3
import struct
import sys
import threading
import time
import zipfile
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DEFAULT_PORT = 8089
ROUTES = {}

def route(method, *paths):
    def deco(fn):
        for p in paths:
            ROUTES[(method, p)] = fn
        return fn
    return deco

class ApiError(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code, self.message = code, message

class Binary:
    def __init__(self, body, content_type, headers=None):
        self.body, self.content_type, self.headers = body, content_type, headers or {}

class Paged:
    def __init__(self, result, page_data):
        self.result, self.page_data = result, page_data

def now():
    return time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime())

# ---------------------------------------------------------------- parameters

class Params:
    """Query and body parameters: name -> list of values (strings from forms, objects from JSON)."""

    def __init__(self, query, body, content_type):
        self.values, self.json = {}, None
        self._add(parse_qs(query, keep_blank_values=True))
        if body:
            text = body.decode("utf-8", "replace")
            if "json" in content_type or text.lstrip()[:1] in ("{", "["):
                try:
                    self.json = json.loads(text)
                except ValueError:
                    raise ApiError(400, "Body is not valid JSON")
                if isinstance(self.json, dict):
                    for k, v in self.json.items():
                        self._put(k, v if isinstance(v, list) else [v])
            else:
                self._add(parse_qs(text, keep_blank_values=True))

    def _add(self, parsed):
        for k, v in parsed.items():
            self._put(k, v)

    def _put(self, key, vals):
        key = re.sub(r"\[\d*\]$", "", key)
        self.values.setdefault(key, []).extend(vals)

    def raw(self, *names):
        for n in names:
            if n in self.values and self.values[n]:
                return self.values[n]
        return []

    def str(self, *names, default=None):
        v = self.raw(*names)
        return default if not v or v[0] is None else str(v[0])

    def int(self, *names, default=None, required=False):
        v = self.raw(*names)
        try:
            return int(v[0]) if v and v[0] not in (None, "") else self._missing(names, default, required)
        except (TypeError, ValueError):
            raise ApiError(400, "Parameter %s must be a number" % names[0])

    def float(self, *names, default=None):
        v = self.raw(*names)
        try:
            return float(v[0]) if v and v[0] not in (None, "") else default
        except (TypeError, ValueError):
            raise ApiError(400, "Parameter %s must be a number" % names[0])

    def bool(self, *names, default=False):
        v = self.raw(*names)
        return default if not v else str(v[0]).lower() in ("1", "true", "yes", "on")

    def list(self, *names):
        out = []
        for v in self.raw(*names):
            if isinstance(v, list):
                out.extend(v)
            elif isinstance(v, str) and v.strip().startswith("["):
                try:
                    out.extend(json.loads(v))
                except ValueError:
                    out.append(v)
            elif isinstance(v, str):
                out.extend(x.strip() for x in v.split(",") if x.strip())
            elif v is not None:
                out.append(v)
        return out

    def ints(self, *names, required=False):
        try:
            out = [int(x) for x in self.list(*names)]
        except (TypeError, ValueError):
            raise ApiError(400, "Parameter %s must list numbers" % names[0])
        return out or self._missing(names, [], required)

    def obj(self, *names):
        """A JSON object parameter (sent as a JSON string in a form, or nested in a JSON body)."""
        v = self.raw(*names)
        if not v:
            return None
        if isinstance(v[0], dict):
            return v[0]
        try:
            o = json.loads(v[0])
            return o if isinstance(o, dict) else None
        except (TypeError, ValueError):
            raise ApiError(400, "Parameter %s must be a JSON object" % names[0])

    @staticmethod
    def _missing(names, default, required):
        if required:
            raise ApiError(400, "Missing parameter: %s" % names[0])
        return default

# ---------------------------------------------------------------- state

class Store:
    def __init__(self, seed_path):
        self.seed_path, self.lock = seed_path, threading.RLock()
        self.reset()

    def reset(self):
        with open(self.seed_path, encoding="utf-8") as f:
            seed = json.load(f)
        self.seed = seed
        self.user = copy.deepcopy(seed["user"])
        self.users = {u["id"]: u for u in [self.user] + seed.get("users", [])}
        self.docs = {d["id"]: d for d in seed["documents"]}
        self.interests = {i["id"]: i for i in seed["interests"]}
        self.contributors = {c["id"]: c for c in seed["contributors"]}
        self.series = {s["id"]: s for s in seed.get("series", [])}
        self.collections = {c["id"]: copy.deepcopy(c) for c in seed.get("collections", [])}
        for c in self.collections.values():
            c.setdefault("created_at", "2024-01-01T00:00:00Z")
            c.setdefault("updated_at", c["created_at"])
        self.version = 0
        self.library = {}  # doc id -> {"version", "saved_at", "deleted"}
        for d in seed.get("library", []):
            self._lib_set(d, False)
        self.recent = list(seed.get("recent_titles", []))
        self.progress = {p["document_id"]: dict(p) for p in seed.get("reading_progress", [])}
        self.annotations = {a["id"]: dict(a, version=1, created_at=now(), updated_at=now())
                            for a in seed.get("annotations", [])}
        self.follows = [dict(f) for f in seed.get("follows", [])]
        self.reviews = {r["id"]: dict(r, created_at="2024-01-01T00:00:00Z") for r in seed.get("reviews", [])}
        self.ratings = {}  # doc id -> rating given by the session user without text
        self.blocked = []
        self.notifications = copy.deepcopy(seed.get("notifications", []))
        self.promos = copy.deepcopy(seed.get("promos", []))
        self.promo_events = []
        self.feedback = {}
        self.bug_reports = []
        self.signup_docs = []
        self.redeemed = []
        self.quotes = {}
        self.push = {"token": None, "preferences": [], "internal_build": False}
        self.privacy = {"status": "pending", "updated_at": None}
        self.survey_answers = []  # {"survey_id", "point_id", "answers", "answered_at"}
        self.consents = []  # Dorrotro consent answers: {"customer_id", "config_id", "variant", "categories", "at"}
        self.purchases = []
        self.item_statuses = {}  # "type:id" -> the statuses the app last sent (items/status)
        self.account_deleted = False
        self.ids = 10000

    def next_id(self):
        self.ids += 1
        return self.ids

    def _lib_set(self, doc_id, deleted):
        self.version += 1
        self.library.pop(doc_id, None)  # kept in the order of the changes: a title saved again is the newest
        self.library[doc_id] = {"version": self.version, "saved_at": now(), "deleted": deleted}

    def saved_ids(self):
        return [d for d, e in self.library.items() if not e["deleted"]]

    def doc(self, doc_id):
        if doc_id not in self.docs:
            raise ApiError(404, "Document %s not found" % doc_id)
        return self.docs[doc_id]

    def followed(self, kind, ident):
        return any(f["type"] == kind and f["id"] == ident for f in self.follows)

    def snapshot(self):
        return {"user": self.user, "library": self.saved_ids(), "library_items": self.library,
                "recent_titles": self.recent, "reading_progress": list(self.progress.values()),
                "annotations": list(self.annotations.values()), "follows": self.follows,
                "collections": list(self.collections.values()), "reviews": list(self.reviews.values()),
                "ratings": self.ratings, "blocked_users": self.blocked, "feedback": self.feedback,
                "signup_documents": self.signup_docs, "redeemed": self.redeemed, "promo_events": self.promo_events,
                "push": self.push, "privacy": self.privacy, "purchases": self.purchases,
                "share_quotes": list(self.quotes.values()), "account_deleted": self.account_deleted,
                "bug_reports": self.bug_reports}


S = None  # the Store, set in main()

# ---------------------------------------------------------------- JSON views

CONTENT_TYPES = {  # content_type parameter -> document types
    "book": {"book"}, "books": {"book"}, "ebook": {"book"}, "ebooks": {"book"},
    "audiobook": {"audiobook"}, "audiobooks": {"audiobook"},
    "podcast": {"podcast_series", "podcast_episode"}, "podcasts": {"podcast_series", "podcast_episode"},
    "magazine": {"publication", "issue", "article"}, "magazines": {"publication", "issue", "article"},
    "publication": {"publication"}, "issue": {"issue"}, "issues": {"issue"},
    "article": {"article"}, "articles": {"article"}, "news": {"article"},
    "document": {"document"}, "documents": {"document"}, "ugc": {"document"},
}
CONTENT_TYPE_OF = {"book": "book", "audiobook": "audiobook", "podcast_series": "podcast", "podcast_episode": "podcast",
                   "publication": "magazine", "issue": "magazine", "article": "article", "document": "document",
                   "sheet_music": "document"}
READER_TYPE = {"book": "epub", "audiobook": "audio", "podcast_episode": "audio", "podcast_series": "none",
               "publication": "none", "issue": "pdf", "article": "article", "document": "pdf", "sheet_music": "pdf"}

def types_for(content_type):
    if not content_type or content_type.lower() in ("mixed", "all", "overview", "top_results", "everything"):
        return None
    if content_type.lower() not in CONTENT_TYPES:
        raise ApiError(400, "Unknown content_type: %s" % content_type)
    return CONTENT_TYPES[content_type.lower()]

def person(pid):
    p = S.contributors.get(pid) or S.users.get(pid)
    return None if p is None else {"id": pid, "name": p["name"], "role": p.get("role", "user"),
                                   "username": p.get("username"), "image_url": url("images/u%d.png" % pid)}

def url(path):
    return "http://%s/%s" % (CTX.host, path)

def chapters(d):
    out, start = [], 0
    for n, ch in enumerate(d.get("audio_chapters", []), 1):
        out.append({"chapter_number": n, "title": ch["title"], "duration_seconds": ch["seconds"],
                    "start_offset": start, "end_offset": start + ch["seconds"] * 1000, "page_start": n,
                    "url": url("audiobooks/chapter?document_id=%d&chapter=%d" % (d["id"], n))})
        start += ch["seconds"] * 1000
    return out

def review_json(r):
    return {"id": r["id"], "server_id": r["id"], "document_id": r["document_id"], "rating": r["rating"],
            "review_text": r.get("review_text"), "user": person(r["user_id"]), "created_at": r.get("created_at")}

def rating_of(d):
    mine = [r for r in S.reviews.values() if r["document_id"] == d["id"] and r["user_id"] == S.user["id"]]
    own = mine[0]["rating"] if mine else S.ratings.get(d["id"])
    count, avg = d.get("ratings_count", 0), d.get("rating", 0.0)
    if own:  # the seed's average already holds the other users' ratings
        avg, count = round((avg * count + own) / (count + 1), 2), count + 1
    return {"average_rating": avg, "ratings_count": count, "current_user_rating": own or 0}, (review_json(mine[0]) if mine else None)

def restrictions(d):
    """A title that needs an unlock (needs_unlock) is a preview until the reader spends one on it
    (documents/redeem); then it is theirs as an unlocked title (is_unlocked), not with full access."""
    if d.get("needs_unlock") and d["id"] not in S.redeemed:
        return {"full_access": False, "is_preview": True, "access_level": {"level": "credit_required"}}
    return {"full_access": not d.get("needs_unlock"), "is_preview": False}

def doc_json(d, full=True):
    rating, own_review = rating_of(d)
    j = {"id": d["id"], "server_id": d["id"], "title": d["title"], "type": d["type"], "document_type": d["type"],
         "content_type": CONTENT_TYPE_OF[d["type"]], "reader_type": READER_TYPE[d["type"]],
         "short_description": d.get("description", ""), "language": d.get("language", "en"),
         "page_count": d.get("page_count", 0), "reads_count": d.get("reads_count", 0),
         "released_at": d.get("released_at"), "image_url": url("images/%d.png" % d["id"]),
         "released_at_date_midnight_utc": calendar.timegm(time.strptime(d["released_at"], "%Y-%m-%d")) if d.get("released_at") else None,
         "default_background_color": "#%06x" % (zlib.crc32(str(d["id"]).encode()) & 0x7F7F7F),
         "authors": [person(a) for a in d.get("authors", [])],
         "publisher": person(d["publisher"]) if d.get("publisher") else None,
         "interests": [{"id": i, "title": S.interests[i]["title"]} for i in d.get("interests", []) if i in S.interests],
         "rating": rating, "current_user_review": own_review,
         "in_library": d["id"] in S.saved_ids(), "reading_progress": S.progress.get(d["id"]),
         "progress": (S.progress.get(d["id"]) or {}).get("percent", 0.0),
         "restrictions": restrictions(d), "is_unlocked": d["id"] in S.redeemed, "catalog_tier": "standard",
         "global_reading_speed_wpm": 250, "download_url": url("documents/download?document_id=%d" % d["id"])}
    if d.get("uploader"):
        j["uploader"] = person(d["uploader"])
    if d.get("narrators"):
        j["narrators"] = [person(n) for n in d["narrators"]]
    if j["authors"] or j.get("narrators"):
        j["contributions"] = ([{"contribution_type": "author", "user": u} for u in j["authors"]] +
                            [{"contribution_type": "narrator", "user": u} for u in j.get("narrators", [])])
        j["contribution_counts"] = {"author": len(j["authors"]), "narrator": len(j.get("narrators", []))}
    if d.get("series_id") in S.series:
        s = S.series[d["series_id"]]
        j["series_collection"] = {"id": s["id"], "server_id": s["id"], "title": s["title"], "type": "series",
                                  "doc_ids": s["doc_ids"], "document_count": len(s["doc_ids"])}
    if d.get("audio_chapters"):
        ch = chapters(d)
        j["audiobook"] = {"chapters": ch, "runtime_seconds": sum(c["duration_seconds"] for c in ch)}
    if d["type"] == "podcast_episode":
        j["podcast_series_id"] = d["series_id"]
        j["secondary_subtitle"] = S.docs[d["series_id"]]["title"]  # the show's name
    for k in ("episode_ids", "issue_ids", "article_ids", "publication_id", "issue_id"):
        if k in d:
            j[k] = d[k]
    if d["type"] in ("publication", "podcast_series"):
        j["is_followed"] = S.followed(follow_type(d), d["id"])
    if full:
        j["full_description"] = d.get("description", "")
        reviews = [review_json(r) for r in S.reviews.values() if r["document_id"] == d["id"] and r["user_id"] not in S.blocked]
        j["reviews_count"], j["top_user_reviews"] = len(reviews), reviews[:1]
        if d.get("chapters"):
            # each chapter as the app's chapter document: its title and the page (from 0) it starts at
            j["chapter_documents"] = [{"title": c["title"], "chapter_reader_start_page": n} for n, c in enumerate(d["chapters"])]
    return j

def follow_type(d):
    return "podcast" if d["type"].startswith("podcast") else "publication_user"

def collection_json(c, with_docs=False):
    owner = S.users.get(c["owner"], {"name": "?"})
    j = {"id": c["id"], "server_id": c["id"], "title": c["title"], "description": c.get("description", ""),
         "type": "custom", "privacy_type": "public" if c.get("is_public") else "private",
         "is_public": bool(c.get("is_public")), "document_count": len(c["doc_ids"]), "doc_ids": list(c["doc_ids"]),
         "creator_id": c["owner"], "creator": person(c["owner"]) or {"id": c["owner"], "name": owner["name"]},
         "trusted_source_user": False, "created_at": c.get("created_at"), "updated_at": c.get("updated_at"),
         "image_urls": [url("images/%d.png" % d) for d in c["doc_ids"][:3]]}
    if with_docs:
        j["documents"] = [doc_json(S.docs[d], False) for d in c["doc_ids"] if d in S.docs]
    return j

def interest_json(i):
    n = sum(1 for d in S.docs.values() if i["id"] in d.get("interests", []))
    return {"id": i["id"], "title": i["title"], "name": i["title"], "slug": i.get("slug"), "doc_count": n,
            "image_url": url("images/i%d.png" % i["id"])}

def module(mtype, title, docs=(), subtitle=None, **extra):
    m = {"type": mtype, "title": title, "subtitle": subtitle, "analytics_id": "%s-%d" % (mtype, zlib.crc32(title.encode()) % 10000),
         "documents": [doc_json(d, False) for d in docs], "interests": [], "collections": [], "users": [],
         "promos": [], "aux_data": {}}
    m.update(extra)
    return m

def modules_response(name, modules, **extra):
    r = {"modules": [m for m in modules if m], "compilation_id": "%s-%d" % (name, S.version), "title": extra.pop("title", None)}
    r.update(extra)
    return r

def filtered(types=None, interest=None, exclude=()):
    docs = [d for d in S.docs.values() if (types is None or d["type"] in types)
            and (interest is None or interest in d.get("interests", [])) and d["id"] not in exclude]
    return sorted(docs, key=lambda d: -d.get("reads_count", 0))

def tags(d):
    """Interest ids (as text) and slugs of a document, for category filters."""
    return {str(i) for i in d.get("interests", [])} | {S.interests[i]["slug"] for i in d.get("interests", []) if i in S.interests}


def paginate(items, page, size):
    page, size = max(page or 1, 1), max(size or 20, 1)
    chunk = items[(page - 1) * size: page * size]
    return chunk, page * size < len(items)

def listed(p, key="document_ids"):
    return [S.doc(i) for i in p.ints(key, "document_id", "doc_ids", "ids", "id", required=True)]

# ---------------------------------------------------------------- files made in code

def epub_bytes(d):
    buf = io.BytesIO()
    chs = d.get("chapters") or [{"title": d["title"], "text": d.get("description", "")}]
    esc = lambda s: s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    with zipfile.ZipFile(buf, "w") as z:
        z.writestr(zipfile.ZipInfo("mimetype"), "application/epub+zip", compress_type=zipfile.ZIP_STORED)
        z.writestr("META-INF/container.xml",
                   '<?xml version="1.0"?>\n<container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">'
                   '<rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/>'
                   '</rootfiles></container>', compress_type=zipfile.ZIP_DEFLATED)
        items = "".join('<item id="c%d" href="chapter%d.xhtml" media-type="application/xhtml+xml"/>' % (n, n)
                        for n in range(1, len(chs) + 1))
        spine = "".join('<itemref idref="c%d"/>' % n for n in range(1, len(chs) + 1))
        authors = "".join("<dc:creator>%s</dc:creator>" % esc(S.contributors[a]["name"]) for a in d.get("authors", []))
        z.writestr("OEBPS/content.opf",
                   '<?xml version="1.0" encoding="UTF-8"?>\n<package xmlns="http://www.idpf.org/2007/opf" version="3.0" '
                   'unique-identifier="uid"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/">'
                   '<dc:identifier id="uid">urn:stub:document:%d</dc:identifier><dc:title>%s</dc:title>%s'
                   '<dc:language>%s</dc:language><meta property="dcterms:modified">2024-01-01T00:00:00Z</meta>'
                   '</metadata><manifest><item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" '
                   'properties="nav"/>%s</manifest><spine>%s</spine></package>'
                   % (d["id"], esc(d["title"]), authors, d.get("language", "en"), items, spine),
                   compress_type=zipfile.ZIP_DEFLATED)
        page = ('<?xml version="1.0" encoding="UTF-8"?>\n<html xmlns="http://www.w3.org/1999/xhtml" '
                'xmlns:epub="http://www.idpf.org/2007/ops"><head><title>%s</title></head><body>%s</body></html>')
        toc = "".join('<li><a href="chapter%d.xhtml">%s</a></li>' % (n, esc(c["title"])) for n, c in enumerate(chs, 1))
        z.writestr("OEBPS/nav.xhtml", page % ("Contents", '<nav epub:type="toc"><h1>Contents</h1><ol>%s</ol></nav>' % toc),
                   compress_type=zipfile.ZIP_DEFLATED)
        for n, c in enumerate(chs, 1):
            z.writestr("OEBPS/chapter%d.xhtml" % n, page % (esc(c["title"]), "<h1>%s</h1><p>%s</p>" % (esc(c["title"]), esc(c["text"]))),
                       compress_type=zipfile.ZIP_DEFLATED)
    return buf.getvalue()

def wav_bytes(seconds, tone_hz, rate=8000):
    n = int(seconds * rate)
    if tone_hz:
        frames = b"".join(struct.pack("<h", int(6000 * math.sin(2 * math.pi * tone_hz * i / rate))) for i in range(n))
    else:
        frames = b"\0\0" * n
    return (b"RIFF" + struct.pack("<I", 36 + len(frames)) + b"WAVEfmt " +
            struct.pack("<IHHIIHH", 16, 1, 1, rate, rate * 2, 2, 16) + b"data" + struct.pack("<I", len(frames)) + frames)

def png_bytes(seed_text, w=60, h=80):
    c = zlib.crc32(seed_text.encode())
    rgb = bytes([((c >> 16) & 0x7F) + 60, ((c >> 8) & 0x7F) + 60, (c & 0x7F) + 60])
    raw = b"".join(b"\0" + (rgb if y % 20 else b"\xff\xff\xff") * w for y in range(h))
    chunk = lambda t, data: struct.pack(">I", len(data)) + t + data + struct.pack(">I", zlib.crc32(t + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0)) +
            chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))

def pdf_bytes(d):
    """One Letter page per page_count (at least one): the title and description, then the page's number."""
    text = d["title"].replace("\\", "").replace("(", "").replace(")", "")
    body = d.get("description", "").replace("(", "").replace(")", "")
    n = max(1, d.get("page_count", 1))
    objs = [b"<< /Type /Catalog /Pages 2 0 R >>",
            b"<< /Type /Pages /Kids [%s] /Count %d >>" % (b" ".join(b"%d 0 R" % (4 + 2 * i) for i in range(n)), n),
            b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    for i in range(n):
        stream = ("BT /F1 18 Tf 40 740 Td (%s) Tj 0 -30 Td /F1 11 Tf (%s) Tj 0 -30 Td (Page %d of %d) Tj ET"
                  % (text, body, i + 1, n)).encode("latin-1", "replace")
        objs.append(b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents %d 0 R "
                    b"/Resources << /Font << /F1 3 0 R >> >> >>" % (5 + 2 * i))
        objs.append(b"<< /Length %d >>\nstream\n" % len(stream) + stream + b"\nendstream")
    out, offsets = bytearray(b"%PDF-1.4\n"), []
    for n, o in enumerate(objs, 1):
        offsets.append(len(out))
        out += b"%d 0 obj\n" % n + o + b"\nendobj\n"
    xref = len(out)
    out += b"xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1)
    out += b"".join(b"%010d 00000 n \n" % off for off in offsets)
    out += b"trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, xref)
    return bytes(out)

def article_html(d):
    paras = "".join("<p>%s</p>" % p for p in d.get("body", []))
    return ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head><body><article>'
            '<h1>%s</h1><p class="byline">%s</p>%s</article></body></html>'
            % (d["title"], d["title"], ", ".join(S.contributors[a]["name"] for a in d.get("authors", [])), paras))

def dictionary_db():
    con = sqlite3.connect(":memory:")
    con.execute("CREATE TABLE words (word TEXT PRIMARY KEY, definition TEXT)")
    con.executemany("INSERT INTO words VALUES (?, ?)", [(w["word"], w["definition"]) for w in S.seed.get("dictionary", [])])
    con.commit()
    data = con.serialize()
    con.close()
    return data

# ---------------------------------------------------------------- account and user

def account_json():
    u, m = S.user, S.user["membership"]
    return {"id": u["id"], "user_id": u["id"], "name": u["name"], "username": u["username"], "email": u["email"],
            "session_key": u["session_key"], "image_url": url("images/u%d.png" % u["id"]),
            "membership_info": dict(m, bill_date_seconds=_epoch(m["renews_at"])), "plans": u["plans"], "cc_trial_days": u["plans"][0]["trial_days"],
            "is_dunning": m["is_dunning"], "is_paused": m["is_paused"], "subscription_promo_state": "none",
            "unlocks_remaining": m["unlocks_remaining"], "settings": u["settings"], "locale": u.get("locale")}

@route("GET", "users/accounts_info")
def accounts_info(p):
    if S.account_deleted:
        raise ApiError(401, "Account deleted")
    return account_json()

@route("POST", "users/update_email")
def update_email(p):
    email = p.str("email", default="")
    if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", email):
        raise ApiError(422, "Invalid email")
    S.user["email"] = email
    return None

@route("POST", "users/password_reset")
def password_reset(p):
    email = p.str("email", default="").strip()
    if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", email):
        raise ApiError(422, "Invalid email")
    if S.account_deleted and email.lower() == S.user["email"].lower():
        raise ApiError(410, "Account deleted")
    if email.lower() != S.user["email"].lower():
        raise ApiError(404, "No account with this email")
    return None

def session_json():
    u = S.user
    return {"user_id": u["id"], "session_key": u["session_key"], "username": u["username"],
            "name": u["name"], "email": u["email"], "is_pmp": False}

@route("POST", "users/login")
def login(p):
    email, password = p.str("email", default="").strip().lower(), p.str("password", default="")
    if S.account_deleted or email != S.user["email"].lower() or password != S.user.get("password"):
        raise ApiError(401, "Wrong email or password")
    return session_json()

@route("POST", "users/signup")
def signup(p):
    name, email, password = p.str("name", default="").strip(), p.str("email", default="").strip(), p.str("password", default="")
    if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", email):
        raise ApiError(422, "Invalid email")
    if len(password) < 6:
        raise ApiError(422, "Password too short")
    if not S.account_deleted and email.lower() == S.user["email"].lower():
        raise ApiError(409, "An account with this email already exists")
    # The stand-in holds one account: signing up makes it the new one.
    S.user.update({"name": name or email.split("@")[0], "username": email.split("@")[0], "email": email,
                   "password": password})
    S.account_deleted = False
    return session_json()

@route("POST", "personalization/preferences")
def save_personalization(p):
    S.user["personalization"] = {"content_types": p.list("content_types[]", "content_types"),
                                 "interest_ids": p.ints("interest_ids[]", "interest_ids"),
                                 "source": p.str("source")}
    return S.user["personalization"]

route("GET", "users/settings")(lambda p: S.user["settings"])

@route("POST", "users/settings")
def save_settings(p):
    body = p.obj("settings") or (p.json if isinstance(p.json, dict) else None) or \
        {k: v[0] for k, v in p.values.items() if k not in ("api_key", "api_sig", "session_key", "locale", "client_version")}
    S.user["settings"].update(body)
    return S.user["settings"]

ROUTES[("PUT", "users/settings")] = save_settings

@route("GET", "users/referrals")
def referrals(p):
    r = S.user.get("referrals") or {"code": None, "share_url": None, "reward_months": 0, "invited": []}
    return dict(r, joined_count=sum(1 for i in r.get("invited", []) if i.get("status") == "joined"))

@route("POST", "users/referrals/share")
def referral_shared(p):
    r = S.user.setdefault("referrals", {"invited": []})
    r["shared_count"] = r.get("shared_count", 0) + 1
    r["last_share_channel"] = p.str("channel")
    return r

@route("GET", "users/galaxy_gift")
def galaxy_gift(p):
    gift = S.user.get("galaxy_gift")
    if not gift:
        raise ApiError(404, "No Galaxy gift for this account")
    return dict(gift, claimed=bool(S.user.get("galaxy_gift_claimed")))

@route("POST", "bug_reports")
def bug_report(p):
    notes = p.str("notes")
    if not notes or not notes.strip():
        raise ApiError(400, "Parameter notes is required")
    report = {"id": len(S.bug_reports) + 1, "kind": "bug_report", "notes": notes, "notify_qa": p.bool("notify_qa"),
              "app_version": p.str("app_version"), "build_type": p.str("build_type"), "device": p.str("device"),
              "os_version": p.str("os_version"), "has_screenshot": bool(p.str("screenshot_png")), "created_at": now()}
    S.bug_reports.append(report)
    return report

@route("DELETE", "users/account")
def delete_account(p):
    S.account_deleted = True
    return None

route("GET", "users/blocked_users")(lambda p: [person(b) or {"id": b} for b in S.blocked])

@route("POST", "users/blocked_users")
def block_user(p):
    uid = p.int("user_id", "id", required=True)
    if uid not in S.blocked:
        S.blocked.append(uid)
    return None

@route("GET", "contributors")
def contributors_by_id(p):
    """The people (contributors or users) with the given ids, as a contributor list shows them."""
    ids = p.ints("contributor_ids", "ids", required=True)
    return [person(i) for i in ids if person(i) is not None]

@route("GET", "users/profile")
def user_profile(p):
    uid = p.int("user_id", "id", default=S.user["id"])
    if uid not in S.users:
        raise ApiError(404, "User %s not found" % uid)
    own = [c for c in S.collections.values() if c["owner"] == uid and (c.get("is_public") or uid == S.user["id"])]
    uploads = [d for d in S.docs.values() if d.get("uploader") == uid]
    reviewed = [S.docs[r["document_id"]] for r in S.reviews.values() if r["user_id"] == uid]
    return modules_response("user_profile", [
        module("user_list", S.users[uid]["name"], users=[person(uid)]),
        module("collection_carousel", "Lists", collections=[collection_json(c) for c in own]) if own else None,
        module("document_carousel", "Uploads", uploads, aux_data={"content_key": "uploads"}) if uploads else None,
        module("document_carousel", "Reviewed", reviewed) if reviewed else None], user_id=uid)

@route("GET", "users/documents")
def user_documents(p):
    uid = p.int("user_id", "id", default=S.user["id"])
    # a user's uploads; a contributor's titles (the book page's author and publisher links open this list)
    docs = [doc_json(d, False) for d in S.docs.values()
            if uid in [d.get("uploader"), d.get("publisher")] + d.get("authors", []) + d.get("narrators", [])]
    chunk, more = paginate(docs, p.int("page", default=1), p.int("page_size", "results_per_page", "limit", default=20))
    return {"documents": chunk, "has_more_pages": more, "user": person(uid)}

@route("GET", "users/annotations")
def user_annotations(p):
    anns = sorted(S.annotations.values(), key=lambda a: -a["id"])
    chunk, more = paginate(anns, p.int("page", default=1), p.int("page_size", default=20))
    ids = sorted({a["document_id"] for a in chunk})
    return {"annotations": chunk, "documents": [doc_json(S.docs[i], False) for i in ids if i in S.docs],
            "has_more_pages": more, "page": p.int("page", default=1)}

@route("GET", "users/notifications")
def notifications(p):
    out = [dict(n, document=doc_json(S.docs[n["document_id"]], False) if n.get("document_id") in S.docs else None)
           for n in S.notifications]
    return {"notifications": out, "unread_count": len(out)}

@route("POST", "users/push_preferences")
def push_set(p):
    S.push = {"token": p.str("token"), "preferences": p.list("preferences", "topics"),
              "internal_build": p.bool("internal_build")}
    return S.push

@route("DELETE", "users/push_preferences")
def push_clear(p):
    S.push = {"token": p.str("token"), "preferences": [], "internal_build": p.bool("internal_build")}
    return S.push

route("GET", "ab_tests")(lambda p: {"experiments": S.seed.get("ab_tests", [])})

route("GET", "feature_flags")(lambda p: S.seed.get("feature_flags", {}))

route("GET", "privacy/consent")(lambda p: dict(S.privacy, requires_consent=S.privacy["status"] == "pending", policy_url=url("privacy")))

def _consent(status):
    def handler(p):
        S.privacy = {"status": status, "updated_at": now()}
        return None
    return handler

for _name, _status in (("opt_in", "opted_in"), ("dismiss_explicit", "dismissed_explicit"),
                       ("dismiss_implicit", "dismissed_implicit")):
    ROUTES[("POST", "privacy/consent/" + _name)] = _consent(_status)

# ---------------------------------------------------------------- in-app surveys

route("GET", "surveys")(lambda p: S.seed.get("surveys", []))

@route("POST", "surveys/answers")
def post_survey_answers(p):
    sid, pid = p.int("survey_id", required=True), p.int("point_id", required=True)
    survey = next((s for s in S.seed.get("surveys", []) if s["id"] == sid), None)
    if survey is None:
        raise ApiError(404, "No such survey: %d" % sid)
    point = next((x for x in survey["points"] if x["id"] == pid), None)
    if point is None:
        raise ApiError(422, "Survey %d has no point %d" % (sid, pid))
    answers = [a for a in p.list("answers") if isinstance(a, dict)]
    known = {a["id"] for a in point.get("answers", [])}
    for a in answers:
        if a.get("question_answer_id") is not None and a["question_answer_id"] not in known:
            raise ApiError(422, "Point %d has no answer %s" % (pid, a["question_answer_id"]))
    if point.get("answer_type") == "single" and len(answers) > 1:
        raise ApiError(422, "Point %d takes one answer" % pid)
    S.survey_answers.append({"survey_id": sid, "point_id": pid, "answers": answers, "answered_at": now()})
    return None

route("GET", "surveys/answers")(lambda p: [a for a in S.survey_answers
                                           if p.int("survey_id") in (None, a["survey_id"])])

# ---------------------------------------------------------------- Dorrotro consent prompts

def _consent_config(p):
    cid, conf = p.str("customer_id", default=""), p.str("config_id", default="")
    c = next((c for c in S.seed.get("consent_configs", []) if c["customer_id"] == cid and c["config_id"] == conf), None)
    if c is None:
        raise ApiError(404, "No consent configuration %s for customer %s" % (conf, cid))
    return c

@route("GET", "dorrotro/config")
def dorrotro_config(p):
    return dict(_consent_config(p), locale=p.str("locale", default="en"), policy_url=url("privacy"))

@route("POST", "dorrotro/consent")
def dorrotro_consent(p):
    c = _consent_config(p)
    cats = p.list("categories")
    unknown = [x for x in cats if x not in c["categories"]]
    if unknown:
        raise ApiError(422, "Unknown consent categories: %s" % ", ".join(map(str, unknown)))
    if "essential" not in cats:
        raise ApiError(422, "Essential consent cannot be refused")
    S.consents.append({"customer_id": c["customer_id"], "config_id": c["config_id"],
                       "variant": p.str("variant", default=c["variant"]), "categories": cats, "at": now()})
    return None

route("GET", "dorrotro/consent")(lambda p: S.consents)

route("GET", "dorrotro/settings")(lambda p: S.seed.get("dorrotro_settings") or {"disabled": True})

# ---------------------------------------------------------------- documents

@route("GET", "documents/info")
def document_info(p):
    if p.raw("document_ids", "doc_ids"):
        return [doc_json(d) for d in listed(p)]
    return doc_json(S.doc(p.int("document_id", "doc_id", "id", required=True)))

route("GET", "documents")(lambda p: [{"id": d["id"], "doc": doc_json(d, p.bool("full", default=True))} for d in listed(p)])

@route("GET", "documents/related_modules")
def related_modules(p):
    d = S.doc(p.int("document_id", "doc_id", "id", required=True))
    mods = []
    if d.get("series_id") in S.series:
        mods.append(module("series_list", "More in " + S.series[d["series_id"]]["title"],
                           [S.docs[i] for i in S.series[d["series_id"]]["doc_ids"] if i != d["id"]]))
    if d["type"] == "podcast_series":
        mods.append(module("podcast_episode_list", "Episodes", [S.docs[i] for i in d["episode_ids"]]))
    if d["type"] == "publication":
        mods.append(module("issue_list", "Issues", [S.docs[i] for i in d["issue_ids"]]))
    if d["type"] == "issue":
        mods.append(module("document_carousel", "In this issue", [S.docs[i] for i in d["article_ids"]]))
    for a in d.get("authors", []):
        others = [x for x in S.docs.values() if a in x.get("authors", []) and x["id"] != d["id"]]
        if others:
            mods.append(module("contributor_document_list", "More by " + S.contributors[a]["name"], others))
    same = [x for x in filtered(interest=(d.get("interests") or [None])[0], exclude={d["id"]})][:6]
    mods.append(module("document_carousel", "You might also like", same))
    reviews = [review_json(r) for r in S.reviews.values() if r["document_id"] == d["id"]]
    mods.append(module("user_rating_and_review", "Ratings and reviews", reviews=reviews, aux_data={"doc_count": len(reviews)}))
    return modules_response("document_related_modules", mods, document_id=d["id"])

@route("GET", "reviews")
def reviews(p):
    doc_id = p.int("document_id", "doc_id", required=True)
    S.doc(doc_id)
    rs = [review_json(r) for r in S.reviews.values() if r["document_id"] == doc_id and r["user_id"] not in S.blocked]
    chunk, more = paginate(rs, p.int("page", default=1), p.int("page_size", default=20))
    return {"reviews": chunk, "has_more_pages": more, "total_count": len(rs)}

@route("GET", "documents/download")
def download(p):
    d = S.doc(p.int("document_id", "doc_id", "id", required=True))
    kind = READER_TYPE[d["type"]]
    if kind == "epub":
        return Binary(epub_bytes(d), "application/epub+zip", {"Content-Disposition": 'attachment; filename="%d.epub"' % d["id"]})
    if kind == "pdf":
        return Binary(pdf_bytes(d), "application/pdf")
    if kind == "article":
        return Binary(article_html(d).encode(), "text/html; charset=utf-8", {"Solvirel-Restriction-Level": "2"})
    if kind == "audio":
        return audio_chapter(p)
    raise ApiError(400, "Document %s has no downloadable file" % d["id"])

@route("GET", "documents/download_token")
def download_token(p):
    d = S.doc(p.int("document_id", "doc_id", "id", required=True))
    return {"document_id": d["id"], "token": "dl-%d-%d" % (d["id"], S.user["id"]), "expires_at": "2099-01-01T00:00:00Z",
            "download_url": url("documents/download?document_id=%d" % d["id"])}

@route("GET", "documents/epub_access_token")
def epub_token(p):
    d = S.doc(p.int("document_id", "doc_id", "id", required=True))
    if READER_TYPE[d["type"]] != "epub":
        raise ApiError(400, "Document %s is not an EPUB" % d["id"])
    return {"document_id": d["id"], "token": "epub-%d-%s" % (d["id"], p.str("key", "name", default="default")),
            "key": p.str("key", "name"), "expires_at": "2099-01-01T00:00:00Z"}

@route("POST", "documents/redeem")
def redeem(p):
    d = S.doc(p.int("document_id", "doc_id", "id", required=True))
    m = S.user["membership"]
    if d["id"] not in S.redeemed:
        if m["unlocks_remaining"] <= 0:
            raise ApiError(403, "No unlocks remaining")
        m["unlocks_remaining"] -= 1
        S.redeemed.append(d["id"])
    return {"document_id": d["id"], "redeemed": True, "unlocks_remaining": m["unlocks_remaining"]}

def entitlements(d):
    e = ["read"] if READER_TYPE[d["type"]] != "audio" else ["listen"]
    if S.user["membership"]["status"] == "active" or d["id"] in S.redeemed:
        e.append("download")
    return e

route("GET", "entitlements/doc")(lambda p: entitlements(S.doc(p.int("doc_id", "document_id", "id", required=True))))

route("GET", "entitlements/library")(lambda p: [{"doc_id": i, "document_id": i, "entitlements": entitlements(S.docs[i])}
                                                for i in S.saved_ids() if i in S.docs])

@route("PUT", "documents/feedback")
def put_feedback(p):
    d = S.doc(p.int("document_id", "doc_id", "id", required=True))
    status = (p.str("feedback", "status", "value") or "").lower()
    if status not in ("up", "down", "thumbs_up", "thumbs_down", "like", "dislike", "none"):
        raise ApiError(400, "Unknown feedback: %s" % status)
    S.feedback[d["id"]] = status
    return {"document_id": d["id"], "feedback": status}

@route("DELETE", "documents/feedback")
def delete_feedback(p):
    S.feedback.pop(p.int("document_id", "doc_id", "id", required=True), None)
    return None

@route("PUT", "documents/signup_document")
def signup_document(p):
    d = S.doc(p.int("document_id", "doc_id", "id", required=True))
    if d["id"] not in S.signup_docs:
        S.signup_docs.append(d["id"])
    return {"document_id": d["id"]}

@route("GET", "audiobooks/token")
def audiobook_token(p):
    d = S.doc(p.int("document_id", "doc_id", "id", required=True))
    if not d.get("audio_chapters"):
        raise ApiError(400, "Document %s has no audio" % d["id"])
    return {"document_id": d["id"], "token": "audio-%d-%d" % (d["id"], S.user["id"]),
            "expires_at": "2099-01-01T00:00:00Z", "page": p.str("page"), "referring_page": p.str("referring_page"),
            "chapters": chapters(d)}

@route("GET", "audiobooks/chapter")
def audio_chapter(p):
    d = S.doc(p.int("document_id", "doc_id", "id", required=True))
    chs = d.get("audio_chapters") or []
    n = p.int("chapter", "chapter_number", default=1)
    if not 1 <= n <= len(chs):
        raise ApiError(404, "Chapter %s not found" % n)
    return Binary(wav_bytes(chs[n - 1]["seconds"], chs[n - 1]["tone_hz"]), "audio/wav")

# ---------------------------------------------------------------- articles and magazines

@route("GET", "articles/content")
def article_content(p):
    d = S.doc(p.int("document_id", "doc_id", "id", required=True))
    if d["type"] != "article":
        raise ApiError(400, "Document %s is not an article" % d["id"])
    return Binary(article_html(d).encode(), "text/html; charset=utf-8", {"Solvirel-Restriction-Level": "2"})

@route("GET", "articles/modules")
def article_modules(p):
    d = S.doc(p.int("document_id", "doc_id", "id", required=True))
    siblings = [S.docs[i] for i in S.docs.get(d.get("issue_id"), {}).get("article_ids", []) if i != d["id"]]
    return modules_response("article", [module("document_carousel", "More from this issue", siblings)], document_id=d["id"])

@route("GET", "articles/publication")
def publication_modules(p):
    d = S.doc(p.int("publication_id", "id", "document_id", required=True))
    if d["type"] != "publication":
        raise ApiError(400, "Document %s is not a publication" % d["id"])
    issues = [S.docs[i] for i in d["issue_ids"]]
    mods = [module("hero_publication", d["title"], [d], aux_data={"is_followed": S.followed("publication_user", d["id"])}),
            module("issue_list", "Issues", issues)]
    if not p.bool("module_system_flatten", "flatten"):
        mods.append(module("document_carousel", "Latest articles", [S.docs[a] for a in issues[-1]["article_ids"]] if issues else []))
    return modules_response("publication", mods, publication_id=d["id"])

@route("GET", "articles/issue")
def issue_modules(p):
    d = S.doc(p.int("issue_id", "id", "document_id", required=True))
    if d["type"] != "issue":
        raise ApiError(400, "Document %s is not an issue" % d["id"])
    return modules_response("issue", [module("hero_issue", d["title"], [d]),
                                      module("issue_list", "Articles", [S.docs[a] for a in d["article_ids"]])], issue_id=d["id"])

route("GET", "magazines")(lambda p: [doc_json(d, False) for d in S.docs.values() if d["type"] == "publication"])

# ---------------------------------------------------------------- library, recents, progress

@route("GET", "library/documents")
def library_documents(p):
    types = types_for(p.str("content_type"))
    docs = [S.docs[i] for i in reversed(S.saved_ids()) if i in S.docs and (types is None or S.docs[i]["type"] in types)]
    off, lim = p.int("offset", default=0), p.int("limit", default=100)
    return [doc_json(d, False) for d in docs[off:off + lim]]

@route("POST", "library/documents")
def library_add(p):
    status = p.str("library_status")
    for d in listed(p):
        S._lib_set(d["id"], False)
        if status:  # a status set from a title's actions (in_library, finished)
            S.library[d["id"]]["library_status"] = status
    return {"document_ids": S.saved_ids(), "item_version": S.version}

@route("DELETE", "library/documents")
def library_delete(p):
    for d in listed(p):
        if d["id"] in S.library:
            S._lib_set(d["id"], True)
    return {"document_ids": S.saved_ids(), "item_version": S.version}

@route("GET", "library/items")
def library_items(p):
    since = p.int("min_item_version", default=0)
    items = sorted(((i, e) for i, e in S.library.items() if e["version"] > since), key=lambda x: x[1]["version"])
    off, lim = p.int("offset", default=0), p.int("limit", default=100)
    out = [{"id": i, "document_id": i, "item_version": e["version"], "saved_at": e["saved_at"], "deleted": e["deleted"],
            "document": None if e["deleted"] else doc_json(S.docs[i], False)} for i, e in items[off:off + lim]]
    if p.bool("group_by_date"):
        groups = {}
        for it in out:
            groups.setdefault(it["saved_at"][:10], []).append(it)
        return [{"date": k, "items": v} for k, v in sorted(groups.items(), reverse=True)]
    return out

@route("POST", "items/status")
def item_status(p):
    key = "%s:%s" % (p.str("item_type", default="document"), p.int("item_id", required=True))
    S.item_statuses[key] = p.list("statuses")
    return {"item": key, "statuses": S.item_statuses[key]}

route("GET", "recent_titles")(lambda p: [doc_json(S.docs[i], False) for i in S.recent if i in S.docs])

@route("POST", "recent_titles")
def recent_add(p):
    d = S.doc(p.int("document_id", "doc_id", "id", required=True))
    S.recent = [d["id"]] + [i for i in S.recent if i != d["id"]]
    return None

@route("DELETE", "recent_titles")
def recent_delete(p):
    gone = set(p.ints("document_ids", "ids", "document_id", required=True))
    S.recent = [i for i in S.recent if i not in gone]
    return None

route("GET", "reading_progress")(lambda p: S.progress.get(S.doc(p.int("document_id", "doc_id", "id", required=True))["id"]))

@route("POST", "reading_progress")
def post_progress(p):
    body = p.obj("reading_progress", "progress") or (p.json if isinstance(p.json, dict) else {})
    get = lambda k, conv: body[k] if body.get(k) is not None else conv(k)
    d = S.doc(int(get("document_id", lambda k: p.int(k, "doc_id", required=True))))
    pct = float(get("percent", lambda k: p.float(k, "percentage", default=0.0)))
    if not 0.0 <= pct <= 1.0:
        pct = pct / 100.0 if 0.0 <= pct <= 100.0 else None
    if pct is None:
        raise ApiError(400, "percent must be between 0 and 1 (or 0 and 100)")
    rec = {"document_id": d["id"], "percent": pct, "offset": get("offset", lambda k: p.int(k, default=0)),
           "page": get("page", lambda k: p.int(k, default=0)), "updated_at": now()}
    S.progress[d["id"]] = rec
    if d["id"] in S.recent:
        S.recent.remove(d["id"])
    S.recent.insert(0, d["id"])
    return rec

route("GET", "reading_progress/library")(lambda p: [S.progress[i] for i in S.saved_ids() if i in S.progress])

route("POST", "reading_progress/documents")(lambda p: [dict(doc_json(d, False), reading_progress=S.progress.get(d["id"]))
                                                      for d in listed(p)])

# ---------------------------------------------------------------- annotations

ANN_TYPES = ("bookmark", "highlight", "underline", "note", "text")
ANN_FIELDS = ("type", "page", "start_offset", "end_offset", "preview_text", "note", "color", "location")

def ann_fields(p):
    src = p.obj("annotation") or (p.json if isinstance(p.json, dict) else {}) or {}
    out = {}
    for k in ANN_FIELDS + ("document_id", "id", "annotation_id"):
        v = src.get(k, p.str(k))
        if v is not None:
            out[k] = int(v) if k in ("page", "start_offset", "end_offset", "document_id", "id", "annotation_id") else v
    if "type" in out and str(out["type"]).lower() not in ANN_TYPES:
        raise ApiError(400, "Unknown annotation type: %s" % out["type"])
    return out

@route("GET", "annotations")
def get_annotations(p):
    doc_id = S.doc(p.int("document_id", "doc_id", required=True))["id"]
    return [a for a in S.annotations.values() if a["document_id"] == doc_id]

@route("POST", "annotations")
def create_annotation(p):
    f = ann_fields(p)
    d = S.doc(f.get("document_id") or p.int("document_id", required=True))
    a = {"id": S.next_id(), "document_id": d["id"], "type": str(f.get("type", "bookmark")).lower(), "page": 0,
         "start_offset": 0, "end_offset": 0, "preview_text": None, "note": None, "version": 1,
         "created_at": now(), "updated_at": now()}
    a.update({k: f[k] for k in ANN_FIELDS if k in f})
    S.annotations[a["id"]] = a
    return a

@route("PUT", "annotations")
def update_annotation(p):
    f = ann_fields(p)
    aid = f.get("id") or f.get("annotation_id")
    if aid not in S.annotations:
        raise ApiError(404, "Annotation %s not found" % aid)
    a = S.annotations[aid]
    a.update({k: f[k] for k in ANN_FIELDS if k in f})
    a["version"] += 1
    a["updated_at"] = now()
    return a

@route("DELETE", "annotations")
def delete_annotation(p):
    aid = p.int("annotation_id", "id", required=True)
    if S.annotations.pop(aid, None) is None:
        raise ApiError(404, "Annotation %s not found" % aid)
    return None

# ---------------------------------------------------------------- collections

def collection(p):
    cid = p.int("collection_id", "id", required=True)
    if cid not in S.collections:
        raise ApiError(404, "Collection %s not found" % cid)
    return S.collections[cid]

def own(c):
    if c["owner"] != S.user["id"]:
        raise ApiError(403, "Collection %s belongs to another user" % c["id"])
    return c

@route("GET", "collections")
def list_collections(p):
    uid = p.int("user_id", default=S.user["id"])
    return [collection_json(c) for c in S.collections.values() if c["owner"] == uid]

@route("POST", "collections")
def create_collection(p):
    body = p.obj("collection") or (p.json if isinstance(p.json, dict) else {}) or {}
    title = body.get("title") or body.get("name") or p.str("title", "name")
    if not title:
        raise ApiError(400, "Missing parameter: title")
    public = body.get("is_public", p.bool("is_public", "public")) or str(body.get("privacy_type", p.str("privacy_type"))) == "public"
    doc_ids = [S.doc(int(i))["id"] for i in body.get("doc_ids", body.get("document_ids", p.list("document_ids")))]
    c = {"id": S.next_id(), "owner": S.user["id"], "title": title, "is_public": bool(public), "doc_ids": doc_ids,
         "description": body.get("description", p.str("description", default="")), "created_at": now(), "updated_at": now()}
    S.collections[c["id"]] = c
    return collection_json(c)

@route("DELETE", "collections")
def delete_collection(p):
    del S.collections[own(collection(p))["id"]]
    return None

@route("PUT", "collections")
def update_collection(p):
    c = own(collection(p))
    title = p.str("title", "name")
    if title is not None:
        if not title.strip():
            raise ApiError(400, "Missing parameter: title")
        c["title"] = title.strip()
    description = p.str("description")
    if description is not None:
        c["description"] = description
    privacy = p.str("privacy_type")
    if privacy is not None:
        c["is_public"] = privacy == "public"
    c["updated_at"] = now()
    return collection_json(c)

@route("GET", "collections/info")
def collections_info(p):
    out = []
    for cid in p.ints("collection_ids", "collection_id", required=True):
        c = S.collections.get(cid)
        ok = c is not None and (c.get("is_public") or c["owner"] == S.user["id"])
        out.append({"collection_id": cid, "not_found": not ok, "collection": collection_json(c) if ok else None})
    return out

@route("GET", "collections/documents")
def collection_documents(p):
    cid = p.int("collection_id", "id", required=True)
    c = S.series[cid] if cid in S.series else collection(p)  # a series is a collection of its titles too (the book page's volumes)
    docs = [doc_json(S.docs[i], False) for i in c["doc_ids"] if i in S.docs]
    chunk, more = paginate(docs, p.int("page", default=1), p.int("page_size", "limit", default=20))
    return Paged(chunk, json.dumps({"has_more_pages": more, "page": p.int("page", default=1)}))

@route("POST", "collections/documents")
def collection_add(p):
    c = own(collection(p))
    for d in listed(p):
        if d["id"] not in c["doc_ids"]:
            c["doc_ids"].append(d["id"])
    c["updated_at"] = now()
    return collection_json(c)

@route("DELETE", "collections/documents")
def collection_remove(p):
    c = own(collection(p))
    gone = {d["id"] for d in listed(p)}
    c["doc_ids"] = [i for i in c["doc_ids"] if i not in gone]
    c["updated_at"] = now()
    return collection_json(c)

@route("GET", "collections/queue")
def collections_queue(p):
    uid = p.int("user_id", "id", default=S.user["id"])
    return [collection_json(c, True) for c in S.collections.values() if c["owner"] == uid]

# ---------------------------------------------------------------- follows

FOLLOW_TYPES = {"publication_user": ("publication",), "podcast": ("podcast_series",), "user": (), "contributor": ()}

def follow_target(p):
    kind = p.str("type", default="publication_user") or "publication_user"
    ident = p.int("id", "magazine_id", "publication_id", "podcast_id", required=True)
    if kind not in FOLLOW_TYPES:
        raise ApiError(400, "Unknown follow type: %s" % kind)
    known = (ident in S.users) if kind == "user" else (ident in S.contributors) if kind == "contributor" \
        else (ident in S.docs and S.docs[ident]["type"] in FOLLOW_TYPES[kind])
    if not known:
        raise ApiError(404, "Nothing of type %s with id %s" % (kind, ident))
    return kind, ident

@route("POST", "follow")
def follow(p):
    kind, ident = follow_target(p)
    if not S.followed(kind, ident):
        S.follows.append({"type": kind, "id": ident})
    return None

@route("DELETE", "follow")
def unfollow(p):
    kind, ident = follow_target(p)
    S.follows = [f for f in S.follows if not (f["type"] == kind and f["id"] == ident)]
    return None

@route("GET", "follow/ids")
def follow_ids(p):
    out = {k: [f["id"] for f in S.follows if f["type"] == k] for k in FOLLOW_TYPES}
    out["ids"] = [f["id"] for f in S.follows]
    return out

@route("GET", "follow/in_saved")
def follow_in_saved(p):
    out = []
    for f in S.follows:
        d = S.docs.get(f["id"]) if f["type"] in ("publication_user", "podcast") else None
        if d:
            latest = [S.docs[i] for i in (d.get("issue_ids") or d.get("episode_ids") or [])][::-1]
            out.append({"type": f["type"], "id": f["id"], "document": doc_json(d, False),
                        "latest": [doc_json(x, False) for x in latest]})
    return out

@route("GET", "follow/latest")
def follow_latest(p):
    """The latest issues and episodes of the followed magazines and podcasts, newest first; a query keeps the titles holding it."""
    query = (p.str("query", "q", default="") or "").lower()
    latest = []
    for f in S.follows:
        d = S.docs.get(f["id"]) if f["type"] in ("publication_user", "podcast") else None
        if d:
            latest += [S.docs[i] for i in (d.get("issue_ids") or d.get("episode_ids") or [])]
    latest = sorted((x for x in latest if query in x["title"].lower()), key=lambda x: x.get("released_at") or "", reverse=True)
    chunk, more = paginate(latest, p.int("page", default=1), p.int("page_size", "limit", default=20))
    return {"documents": [doc_json(x, False) for x in chunk], "has_more_pages": more}

# ---------------------------------------------------------------- ratings, reviews, quotes

def rating_param(p):
    r = p.int("rating", required=True)
    if not 0 <= r <= 5:
        raise ApiError(400, "rating must be between 0 and 5")
    return r

@route("POST", "ratings")
def create_rating(p):
    d, r = S.doc(p.int("document_id", "doc_id", required=True)), rating_param(p)
    S.ratings[d["id"]] = r
    return {"document_id": d["id"], "rating": r}

@route("DELETE", "ratings")
def delete_rating(p):
    S.ratings.pop(p.int("document_id", "doc_id", required=True), None)
    return None

def my_review(doc_id):
    return next((r for r in S.reviews.values() if r["document_id"] == doc_id and r["user_id"] == S.user["id"]), None)

@route("POST", "reviews")
def save_review(p):
    d, r = S.doc(p.int("document_id", "doc_id", required=True)), rating_param(p)
    text = p.str("review_text", "review", "text")
    if not text:
        raise ApiError(400, "Missing parameter: review_text")
    rev = my_review(d["id"])
    if rev is None:
        rev = {"id": S.next_id(), "document_id": d["id"], "user_id": S.user["id"], "created_at": now()}
        S.reviews[rev["id"]] = rev
    rev.update(rating=r, review_text=text, updated_at=now())
    S.ratings.pop(d["id"], None)
    return review_json(rev)

ROUTES[("PUT", "reviews")] = save_review

@route("DELETE", "reviews")
def delete_review(p):
    rid = p.int("review_id", "id", required=True)
    rev = S.reviews.get(rid)
    if rev is None or rev["user_id"] != S.user["id"]:
        raise ApiError(404, "Review %s not found" % rid)
    del S.reviews[rid]
    return None

@route("POST", "share_quotes")
def share_quote(p):
    text = p.str("quote_text", "text", "quote")
    if not text:
        raise ApiError(400, "Missing parameter: quote_text")
    qid = S.next_id()
    S.quotes[qid] = {"quote_id": qid, "quote_text": text, "page_number": p.int("page_number", "page", default=0),
                     "source": p.str("source")}
    return {"quote_id": qid, "image_url": url("images/q%d.png" % qid)}

# ---------------------------------------------------------------- discover

HOME_TABS = (("books", "Ebooks"), ("audiobooks", "Audiobooks"), ("podcasts", "Podcasts"),
             ("magazines", "Magazines"), ("documents", "Documents"))

def home_content_types():
    """The home tabs (ContentType: name, type, title) that have documents in the seed."""
    return [{"name": n, "type": "content_type", "title": t} for n, t in HOME_TABS
            if any(d["type"] in CONTENT_TYPES[n] for d in S.docs.values())]

def home_modules(p, name):
    types = types_for(p.str("content_type"))
    docs = filtered(types)
    saved = [S.docs[i] for i in reversed(S.saved_ids()) if i in S.docs and (types is None or S.docs[i]["type"] in types)]
    reading = [S.docs[i] for i in S.recent if i in S.docs and (types is None or S.docs[i]["type"] in types)]
    mods = [module("client_hero_list", "Featured", docs[:1], aux_data={"content_type": p.str("content_type", default="mixed")}),
            # the mixed home's row of content type tabs: one per tab with documents to show
            module("content_types", "Browse by format", content_types=home_content_types()) if types is None else None,
            module("document_carousel", "Continue reading", reading) if reading else None,
            module("saved_carousel", "Saved", saved) if saved else None]
    for i in S.interests.values():
        idocs = [d for d in docs if i["id"] in d.get("interests", [])]
        if idocs:
            mods.append(module("document_carousel", i["title"], idocs, aux_data={"interest_id": i["id"]}))
    mods.append(module("interest_list", "Explore interests", interests=[interest_json(i) for i in S.interests.values()]))
    public = [collection_json(c) for c in S.collections.values() if c.get("is_public")]
    mods.append(module("collection_carousel", "Lists from readers", collections=public, aux_data={"collection_count": len(public)}))
    if types is None:  # the mixed home: readers to follow and the subscription promo
        mods.append(module("user_list", "Readers to follow", users=[person(u) for u in S.users if u != S.user["id"]]))
        mods.append(module("client_promo_banner", "Subscribe"))
    return modules_response(name, mods, content_type=p.str("content_type", default="mixed"))

route("GET", "home")(lambda p: home_modules(p, "home"))

route("GET", "discover")(lambda p: home_modules(p, "discover"))

@route("GET", "series/documents")
def series_documents(p):
    """The titles of one series (SeriesListViewModel), in series order, page by page."""
    sid = p.int("series_collection_id", "series_id", "id", required=True)
    s = S.series.get(sid)
    if s is None:
        raise ApiError(404, "Series %s not found" % sid)
    docs = [S.docs[i] for i in s["doc_ids"] if i in S.docs]
    chunk, more = paginate(docs, p.int("page", default=1), p.int("page_size", default=20))
    return {"title": s["title"], "documents": [doc_json(d, False) for d in chunk], "has_more_pages": more}

@route("GET", "podcasts/episodes")
def podcast_episodes(p):
    """The episodes of one podcast (PodcastEpisodeViewModel), newest first, page by page."""
    sid = p.int("podcast_series_id", "doc_id", "id", required=True)
    show = S.docs.get(sid)
    if show is None or show["type"] != "podcast_series":
        raise ApiError(404, "Podcast %s not found" % sid)
    eps = [S.docs[i] for i in show.get("episode_ids", []) if i in S.docs]
    eps.sort(key=lambda d: d.get("released_at") or "", reverse=True)
    chunk, more = paginate(eps, p.int("page", default=1), p.int("page_size", default=20))
    return {"title": show["title"], "episodes": [doc_json(d, False) for d in chunk], "has_more_pages": more}

@route("GET", "discover/sandbox")
def discover_sandbox(p):
    r = home_modules(p, "sandbox")
    r["sandbox"] = True
    return r

@route("GET", "discover/overview")
def discover_overview(p):
    mods = []
    for ct in ("books", "audiobooks", "podcasts", "magazines", "documents"):
        docs = filtered(CONTENT_TYPES[ct])
        if docs:
            mods.append(module("document_carousel", ct.capitalize(), docs, aux_data={"content_type": ct, "is_overview": True}))
    return modules_response("overview", mods, background_data_sync=p.bool("background_data_sync"))

@route("GET", "discover/interest")
def discover_interest(p):
    iid = p.int("interest_id", "id", required=True)
    if iid not in S.interests:
        raise ApiError(404, "Interest %s not found" % iid)
    types = types_for(p.str("content_type"))
    docs = filtered(types, iid)
    mods = [module("hero_interest", S.interests[iid]["title"], docs[:1], interests=[interest_json(S.interests[iid])])]
    for ct in ("books", "audiobooks", "podcasts", "magazines", "documents"):
        sub = [d for d in docs if d["type"] in CONTENT_TYPES[ct]]
        if sub:
            mods.append(module("document_carousel", ct.capitalize(), sub, aux_data={"content_type": ct, "interest_id": iid}))
    return modules_response("interest", mods, interest_id=iid)

@route("GET", "discover/interest/documents")
def interest_documents(p):
    iid = p.int("interest_id", default=None)
    if iid is not None and iid not in S.interests:
        raise ApiError(404, "Interest %s not found" % iid)
    docs = filtered(types_for(p.str("content_type")), iid)
    sort = (p.str("sort_type") or "popular").lower()
    if sort in ("new", "newest", "latest", "released_at"):
        docs.sort(key=lambda d: d.get("released_at") or "", reverse=True)
    elif sort in ("title", "alphabetical"):
        docs.sort(key=lambda d: d["title"])
    chunk, more = paginate(docs, p.int("page", default=1), p.int("page_size", default=20))
    return {"documents": [doc_json(d, False) for d in chunk], "has_more_pages": more,
            "compilation_id": p.str("compilation_id", default="interest-%s" % iid), "analytics_id": "interest-%s" % iid}

@route("GET", "discover/interests")
def all_interests(p):
    q = (p.str("query", default="") or "").lower()
    types = types_for(p.str("content_type"))
    out = [interest_json(i) for i in S.interests.values() if q in i["title"].lower()
           and (types is None or filtered(types, i["id"]))]
    return {"interests": out}

@route("GET", "discover/top_charts")
def top_charts(p):
    langs = set(p.list("languages", "language"))
    cats = set(str(c).lower() for c in p.list("categories", "category"))
    sources = set(p.ints("context_sources"))
    ct = p.str("content_type", "chart_key")
    docs = [d for d in filtered(types_for(ct if ct in CONTENT_TYPES else None))
            if (not langs or d.get("language") in langs) and (not sources or d["id"] not in sources)
            and (not cats or cats & tags(d))
            and d["type"] not in ("podcast_episode", "issue", "article")]
    chunk, more = paginate(docs, p.int("page", default=1), p.int("page_size", default=20))
    return {"chart_key": p.str("chart_key", default="top"), "documents": [doc_json(d, False) for d in chunk], "has_more_pages": more}

@route("GET", "discover/conversational_recommendations")
def conversational(p):
    exclude = set(p.ints("ids_to_exclude", "exclude_ids"))
    kinds = set()
    for t in p.list("resource_types", "resource_type"):
        kinds |= types_for(t) or set(READER_TYPE)
    docs = [d for d in filtered(kinds or None, exclude=exclude) if d["type"] not in ("issue", "publication")]
    return {"documents": [doc_json(d, False) for d in docs[:p.int("count", default=5)]]}

# ---------------------------------------------------------------- search

def search(query, content_type, filters):
    q = (query or "").lower().strip()
    types = types_for(content_type) if content_type not in ("users", "authors", "interests", "collections") else set()
    match = lambda *texts: not q or any(q in (t or "").lower() for t in texts)
    docs = [d for d in filtered(types) if match(d["title"], d.get("description"),
                                                *[S.contributors[a]["name"] for a in d.get("authors", [])])]
    for k, v in (filters or {}).items():
        vals = {str(x).lower() for x in (v if isinstance(v, list) else [v])}
        if k == "language":
            docs = [d for d in docs if d.get("language", "").lower() in vals]
        elif k in ("interest", "interests", "category", "categories"):
            docs = [d for d in docs if vals & tags(d)]
    every = content_type in (None, "", "all", "mixed", "top_results")
    return {"documents": docs,
            "contributors": [person(c["id"]) for c in S.contributors.values()
                             if (every or content_type == "authors") and q and q in c["name"].lower()],
            "users": [person(u) for u in S.users
                      if (every or content_type == "users") and q and q in S.users[u]["name"].lower()],
            "interests": [interest_json(i) for i in S.interests.values()
                          if (every or content_type == "interests") and q and q in i["title"].lower()],
            "collections": [collection_json(c) for c in S.collections.values() if c.get("is_public")
                            and (every or content_type == "collections") and q and match(c["title"], c.get("description"))]}

@route("GET", "search_v2/search_dynamic")
def search_dynamic(p):
    query = p.str("query", "q", default="")
    filters = p.obj("filters") or {}
    found = search(query, p.str("content_type", "type"), filters)
    page = p.int("page", default=1)
    chunk, more = paginate(found["documents"], page, p.int("page_size", default=20))
    ignore = p.int("ignore_id", default=None)
    chunk = [d for d in chunk if d["id"] != ignore]
    mods = [module("search_result_count_header", "%d results" % len(found["documents"]), aux_data={"search_query": query}),
            module("document_carousel" if page == 1 else "list", "Titles", chunk) if chunk else None]
    for key, mtype in (("contributors", "contributor_list"), ("users", "user_list")):
        if found[key] and page == 1:
            mods.append(module(mtype, key.capitalize(), users=found[key]))
    if found["interests"] and page == 1:
        mods.append(module("interest_list", "Interests", interests=found["interests"]))
    if found["collections"] and page == 1:
        mods.append(module("collection_carousel", "Lists", collections=found["collections"]))
    results = dict(found, documents=[doc_json(d, False) for d in chunk])
    return {"query": query, "content_type": p.str("content_type", default="all"), "page": page, "has_more_pages": more,
            "total_results_count": len(found["documents"]), "results": results, "modules": [m for m in mods if m]}

@route("GET", "search_v2/structure")
def search_structure(p):
    types = [{"type": t, "name": t.capitalize()} for t in ("all", "books", "audiobooks", "podcasts", "magazines", "articles", "documents")]
    langs = sorted({d.get("language", "en") for d in S.docs.values()})
    return {"content_types": types, "filters": [
        {"name": "language", "title": "Language", "options": [{"value": l, "title": l} for l in langs]},
        {"name": "interests", "title": "Interests", "options": [{"value": i["slug"], "title": i["title"]} for i in S.interests.values()]}]}

@route("GET", "search_webview")
def search_webview(p):
    found = search(p.str("query", default=""), p.str("content_type"), {"language": p.str("language")} if p.str("language") else {})
    esc = lambda s: s.replace("&", "&amp;").replace("<", "&lt;")
    items = "".join('<li data-id="%d">%s</li>' % (d["id"], esc(d["title"])) for d in found["documents"])
    return Binary(("<!DOCTYPE html><html><head><meta charset='utf-8'><title>Search</title></head><body>"
                   "<h1>%s</h1><ul>%s</ul></body></html>" % (esc(p.str("query", default="")), items)).encode(), "text/html; charset=utf-8")

# ---------------------------------------------------------------- promos, payments, app

@route("GET", "campaigns/home")
def campaign_home(p):
    dismissed = {e["promo_id"] for e in S.promo_events if e["event"] in ("closed", "dismiss")}
    promos = [pr for pr in S.promos if pr["id"] not in dismissed]
    return {"modules": [module("client_promo_banner", pr["title"], promos=[pr]) for pr in promos]}

def _promo(event):
    def handler(p):
        pid = p.int("cta_id", "promo_id", "id", required=True)
        if not any(pr["id"] == pid for pr in S.promos):
            raise ApiError(404, "Promo %s not found" % pid)
        S.promo_events.append({"promo_id": pid, "event": event, "at": now()})
        return None
    return handler

for _event in ("clicked", "closed", "viewed", "dismiss"):
    ROUTES[("POST", "promos/" + _event)] = _promo(_event)

@route("GET", "payments/profile")
def payments_profile(p):
    last = S.purchases[-1] if S.purchases else None
    return {"provider": "google_play" if last else None, "billing_country": "US", "payment_method": None,
            "last_purchase": last}

@route("GET", "payments/current_subscription")
def current_subscription(p):
    m = S.user["membership"]
    plan = next((pl for pl in S.user["plans"] if pl["period"] == ("year" if m["plan"] == "annual" else "month")), None)
    return {"status": m["status"], "plan": plan, "renews_at": m["renews_at"], "is_dunning": m["is_dunning"],
            "is_paused": m["is_paused"]}

@route("POST", "payments/google_play_subscription")
def google_play(p):
    purchase = {"product_id": p.str("product_id", "product_handle"), "package_name": p.str("package_name"),
                "purchase_token": p.str("purchase_token", "token"), "price_micros": p.int("price_micros", default=0),
                "currency": p.str("currency"), "at": now()}
    if not purchase["product_id"] or not purchase["purchase_token"]:
        raise ApiError(400, "Missing product_id or purchase_token")
    S.purchases.append(purchase)
    S.user["membership"].update(status="active", plan="annual" if "annual" in purchase["product_id"] else "monthly")
    return account_json()

@route("POST", "payments/convert_plan")
def convert_plan(p):
    handle = p.str("product_handle")
    plan = next((pl for pl in S.user["plans"] if pl["product_handle"] == handle), None)
    if plan is None:
        raise ApiError(404, "Unknown product_handle: %s" % handle)
    S.user["membership"]["plan"] = "annual" if plan["period"] == "year" else "monthly"
    return True

@route("GET", "app/dictionary")
def dictionary_info(p):
    size = len(dictionary_db())
    # filesize: what the reader's download offer reads (DictionaryInfo)
    return {"url": url("app/dictionary/file"), "version": 1, "size": size, "filesize": size, "language": "en_US",
            "word_count": len(S.seed.get("dictionary", []))}

route("GET", "app/dictionary/file")(lambda p: Binary(dictionary_db(), "application/x-sqlite3"))

@route("GET", "app/update")
def app_update(p):
    info = dict(S.seed["app_update"])
    code = p.int("version_code", default=None)
    if code is None:  # only a version name: older than the latest counts as an optional update
        vkey = lambda v: [int(x) for x in re.findall(r"\d+", v)]
        older = vkey(p.str("version", "app_version", default=info["latest_version"])) < vkey(info["latest_version"])
        code = info["latest_version_code"] - older
    info["update_code"] = 0 if code >= info["latest_version_code"] else (2 if code < info["minimum_version_code"] else 1)
    info["platform"] = p.str("platform", default=info["platform"])
    if info["update_code"]:
        info["message"] = "Version %s is available." % info["latest_version"]
        info["url"] = info["url"] or url("app/update/page")  # the page the update is got from
    return info

# ---------------------------------------------------------------- web pages (ApiRepositoryImpl URL builders)
# The repository builds these pages under the web host; with the API host set to this server
# (host_override) the web host is this server too. They answer a plain HTML page naming the page
# and the parameters it was opened with. The checkout pages only show the plan: no purchase is
# made here (a purchase goes through payments/google_play_subscription).

WEB_PAGES = {"account": "Account", "link": "Link a device", "checkout": "Checkout",
             "checkout/promo": "Promotional checkout", "distribution_channel": "Distribution channel",
             "assistant": "Assistant", "app/update/page": "App update"}

def _web_page(path, title):
    def handler(p):
        esc = lambda s: str(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        skip = ("api_key", "session_key", "api_sig", "machine_uuid")
        rows = "".join("<li data-name='%s'>%s: %s</li>" % (esc(k), esc(k), esc(", ".join(str(x) for x in v)))
                       for k, v in sorted(p.values.items()) if k not in skip)
        return Binary(("<!DOCTYPE html><html><head><meta charset='utf-8'><title>%s</title></head><body>"
                       "<h1 data-page='%s'>%s</h1><ul>%s</ul></body></html>" % (esc(title), esc(path), esc(title), rows)).encode(),
                      "text/html; charset=utf-8")
    return handler

for _path, _title in WEB_PAGES.items():
    ROUTES[("GET", _path)] = _web_page(_path, _title)

# ---------------------------------------------------------------- annotations: times in seconds
# The app keeps an annotation's created_at as whole seconds (Annotation.created_at: Int?, the
# annotations table's integer column), so an ISO time in the answer fails to parse
# (NumberFormatException in getAnnotations / createAnnotation / updateAnnotation). The store keeps
# ISO times; the annotation answers give created_at and updated_at as epoch seconds.

def _epoch(v):
    return calendar.timegm(time.strptime(v, "%Y-%m-%dT%H:%M:%SZ")) if isinstance(v, str) else v

def ann_out(a):
    return dict(a, created_at=_epoch(a.get("created_at")), updated_at=_epoch(a.get("updated_at")))

def _ann_seconds(fn):
    def handler(p):
        out = fn(p)
        if isinstance(out, list):
            return [ann_out(a) for a in out]
        return ann_out(out) if isinstance(out, dict) else out
    return handler

for _method in ("GET", "POST", "PUT"):
    ROUTES[(_method, "annotations")] = _ann_seconds(ROUTES[(_method, "annotations")])

def _user_annotations_seconds(fn):
    def handler(p):
        out = fn(p)
        return dict(out, annotations=[ann_out(a) for a in out["annotations"]])
    return handler

ROUTES[("GET", "users/annotations")] = _user_annotations_seconds(ROUTES[("GET", "users/annotations")])

route("GET", "_stub/state")(lambda p: S.snapshot())

@route("POST", "_stub/reset")
def stub_reset(p):
    S.reset()
    return None

# ---------------------------------------------------------------- HTTP

class Ctx(threading.local):
    host = "127.0.0.1:%d" % DEFAULT_PORT


CTX = Ctx()
PREFIX = re.compile(r"^(api/)?(v\d+/)?")

def normalize(path):
    p = PREFIX.sub("", path.strip("/"), count=1)
    return p[:-5] if p.endswith(".json") else p

class Handler(BaseHTTPRequestHandler):
    server_version = "ReaderStub/1.0"
    protocol_version = "HTTP/1.1"
    verbose = False

    def log_message(self, fmt, *args):
        if self.verbose:
            sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt % args))

    def _send(self, code, body, content_type, headers=None):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        for k, v in (headers or {}).items():
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def _json(self, code, obj):
        self._send(code, json.dumps(obj).encode(), "application/json; charset=utf-8")

    def _handle(self):
        parts = urlsplit(self.path)
        path = normalize(parts.path)
        CTX.host = self.headers.get("Host") or "%s:%d" % self.server.server_address[:2]
        try:
            length = int(self.headers.get("Content-Length") or 0)
            body = self.rfile.read(length) if length else b""
            method = "GET" if self.command == "HEAD" else self.command
            m = re.fullmatch(r"images/([a-z]?\d+)\.png", path)
            if m and method == "GET":
                return self._send(200, png_bytes(m.group(1)), "image/png")
            fn = ROUTES.get((method, path))
            if fn is None:
                if any(p == path for _, p in ROUTES):
                    allowed = sorted(mm for mm, p in ROUTES if p == path)
                    raise ApiError(405, "Method %s not allowed for %s (use %s)" % (method, path, ", ".join(allowed)))
                raise ApiError(404, "No such endpoint: %s %s" % (self.command, parts.path))
            params = Params(parts.query, body, self.headers.get("Content-Type", ""))
            with S.lock:
                out = fn(params)
            if isinstance(out, Binary):
                return self._send(200, out.body, out.content_type, out.headers)
            if isinstance(out, Paged):
                return self._json(200, {"result": out.result, "page_data": out.page_data})
            self._json(200, {"result": out})
        except ApiError as e:
            self._json(e.code, {"status": {"code": e.code, "message": e.message}})
        except Exception as e:  # a bug in the stand-in: answer 500 in the same envelope
            self._json(500, {"status": {"code": 500, "message": "%s: %s" % (type(e).__name__, e)}})

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = do_HEAD = _handle

def main(argv=None):
    ap = argparse.ArgumentParser(description="Stand-in for the reading app's backend (127.0.0.1 only).")
    ap.add_argument("port", nargs="?", type=int, help="port (default: $STUB_API_PORT or %d)" % DEFAULT_PORT)
    ap.add_argument("--port", dest="port_opt", type=int)
    ap.add_argument("--seed", default=os.path.join(HERE, "seed.json"))
    ap.add_argument("--verbose", action="store_true", help="log each request to stderr")
    a = ap.parse_args(argv)
    port = a.port_opt or a.port or int(os.environ.get("STUB_API_PORT") or DEFAULT_PORT)
    global S
    S = Store(a.seed)
    Handler.verbose = a.verbose
    ThreadingHTTPServer.request_queue_size = 64
    httpd = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    httpd.daemon_threads = True
    print("stub API server listening on http://127.0.0.1:%d" % httpd.server_address[1], flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        httpd.server_close()


if __name__ == "__main__":
    main()
