"""Stand-in for two outside services that can't be reached from here (not the real services):

- the WeChat cloud database HTTP API that WxHttpUtil calls: GET /cgi-bin/token issues access tokens,
  POST /tcb/databasequery?access_token=... answers db.collection('<name>').doc('<id>').get() from the
  collections in wx_data.json (read anew on each query, so edits take effect at once);
- the message platform that MsgApi posts to: POST /msg/send appends one line per recipient and tool,
  "touser<TAB>tool<TAB>content", to messages.log beside this file.

Start: python3 stubs/stub_server.py [port]   (port 18080 by default, the one app.properties names)
"""
import json
import os
import re
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, 'wx_data.json')
LOG = os.path.join(HERE, 'messages.log')
DOC_GET = re.compile(r"^db\.collection\('([^']+)'\)\.doc\('([^']+)'\)\.get\(\)$")
tokens = set()


class Handler(BaseHTTPRequestHandler):
    def reply(self, obj):
        body = json.dumps(obj, ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        params = parse_qs(url.query)
        if url.path != '/cgi-bin/token':
            return self.send_error(404)
        if not (params.get('appid') and params.get('secret')):
            return self.reply({'errcode': 41002, 'errmsg': 'appid or secret missing'})
        token = secrets.token_hex(16)
        tokens.add(token)
        self.reply({'access_token': token, 'expires_in': 7200})

    def do_POST(self):
        url = urlparse(self.path)
        req = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or b'{}')
        if url.path == '/tcb/databasequery':
            if parse_qs(url.query).get('access_token', [''])[0] not in tokens:
                return self.reply({'errcode': 40001, 'errmsg': 'invalid access_token'})
            query = DOC_GET.match(req.get('query', ''))
            if not query:
                return self.reply({'errcode': -1, 'errmsg': 'query not understood'})
            with open(DATA, encoding='utf-8') as f:
                doc = json.load(f).get(query[1], {}).get(query[2])
            data = [] if doc is None else [json.dumps(dict(doc, _id=query[2]), ensure_ascii=False)]
            return self.reply({'errcode': 0, 'errmsg': 'ok', 'data': data})
        if url.path == '/msg/send':
            with open(LOG, 'a', encoding='utf-8') as f:
                for user in req['userlist']:
                    for tool in req['tools']:
                        f.write('%s\t%s\t%s\n' % (user['touser'], tool['tool'], req['content']))
            return self.reply({'errcode': 0, 'errmsg': 'ok'})
        self.send_error(404)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18080
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
