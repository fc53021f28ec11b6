"""Stand-in for the shop's web service (not the real server), for local runs and tests.

Serves the JSON API the app POSTs to (any path, e.g. /webservice/wsnewsreport.php)
from stubs/catalogue.json plus in-memory customers, enquiries and invoices, and
serves files under stubs/ (the catalogue pictures) on GET.

Run: python3 stubs/shop_server.py [port]   (default port 80; prints "ready" when listening)
"""
import datetime
import json
import os
import sys
import threading
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.realpath(__file__))
with open(os.path.join(HERE, 'catalogue.json'), encoding='utf-8') as f:
    DATA = json.load(f)
CUSTOMERS = [dict(c) for c in DATA['customers']]
ENQUIRIES, INVOICES = [], []
LOCK = threading.Lock()


def s(v):
    return '' if v is None else str(v).strip()


def num(v, default=0):
    try:
        return int(float(s(v)))
    except ValueError:
        return default


def key(v):
    return str(num(v)) if s(v).replace('.', '', 1).isdigit() else s(v)


def find(items, k):
    return next((x for x in items if key(x['id']) == key(k)), None)


def product(p):
    out = {k: p[k] for k in ('id', 'title', 'image', 'description')}
    out['amt'] = num(p['amt'])
    if 'Mamt' in p:
        out['Mamt'] = p['Mamt']
    return out


def products(flag=None, cat=None):
    return [product(p) for p in DATA['products']
            if (flag is None or p.get(flag)) and (cat is None or key(p['cat']) == key(cat))]


def pick(items, keys):
    return [{k: x[k] for k in keys} for x in items]


def register(r):
    email = s(r.get('email'))
    with LOCK:
        if not email or any(c['email'].lower() == email.lower() for c in CUSTOMERS):
            return {'response': []}
        c = {k: s(r.get(k)) for k in ('name', 'mobile', 'city', 'address', 'region', 'password')}
        c['email'] = email
        c['id'] = str(max([num(x['id']) for x in CUSTOMERS] + [0]) + 1)
        CUSTOMERS.append(c)
    return {'response': [{'id': c['id'], 'name': c['name'], 'address': c['address']}]}


def login(r):
    user, pw = s(r.get('txtusername')).lower(), s(r.get('txtpassword'))
    for c in CUSTOMERS:
        if c['email'].lower() == user and c['password'] == pw:
            return {'response': [{'Status': 1, 'id': s(c['id']), 'name': c['name'],
                                  'address': c['address']}]}
    return {'response': [{'Status': 0}]}


def enquiry(r):
    name, email = s(r.get('name')), s(r.get('email'))
    if not name or not email:
        return {'message': 'Sorry, your enquiry could not be sent: name and email are required.'}
    with LOCK:
        ENQUIRIES.append({k: s(r.get(k)) for k in ('name', 'email', 'mobile', 'subject', 'detail')})
    return {'message': 'Thank you %s, your enquiry has been received.' % name}


def invoice(r):
    def fail(msg):
        return {'response': [{'Status': 0, 'title': msg}]}
    if not find(CUSTOMERS, r.get('userid')):
        return fail('Unknown customer, please log in again.')
    lines = r.get('products')
    if not isinstance(lines, list) or not lines:
        return fail('Your cart is empty.')
    if not all(isinstance(l, dict) and find(DATA['products'], l.get('proid')) for l in lines):
        return fail('Your cart contains an unknown product.')
    pm, bank = find(DATA['paymodes'], r.get('pmod')), find(DATA['banks'], r.get('bankid'))
    inv = {k: s(r.get(k)) for k in ('userid', 'ddate', 'dtime', 'amount', 'name', 'address',
                                    'pdetail', 'detail', 'pstatus')}
    inv.update(date=datetime.date.today().strftime('%d-%m-%Y'),
               pmod=pm['title'] if pm else s(r.get('pmod')),
               bank=bank['title'] if bank else '',
               lines=[{k: s(l.get(k)) for k in ('proid', 'qty', 'amt')} for l in lines])
    with LOCK:
        inv['id'] = str(len(INVOICES) + 1)
        INVOICES.append(inv)
    return {'response': [{'Status': 1, 'title': 'Your order no. %s has been placed.' % inv['id']}]}


def invoice_list(r):
    return {'response': [{
        'InvoiceId': i['id'], 'date': i['date'], 'DDate': (i['ddate'] + ' ' + i['dtime']).strip(),
        'DName': i['name'], 'DAddr': i['address'], 'PMod': i['pmod'], 'BName': i['bank'],
        'PDetail': i['pdetail'], 'Detail': i['detail'], 'Amount': i['amount'],
        'Status': 'Pending' if i['pstatus'] == '1' else 'Paid'}
        for i in INVOICES if key(i['userid']) == key(r.get('userid'))]}


def invoice_detail(r):
    inv = find(INVOICES, r.get('InvId'))
    out = []
    for l in inv['lines'] if inv else []:
        p = find(DATA['products'], l['proid'])
        out.append({'Name': p['title'], 'Qty': l['qty'], 'Amount': l['amt'], 'PPicture': p['image']})
    return {'response': out}


MODES = {
    'getHomeList': lambda r: {'response': {'offer': pick(DATA['offers'], ('id', 'title', 'description', 'image')),
                                           'feature': products('featured'), 'latest': products('latest')}},
    'getCategoryList': lambda r: {'response': [dict(c, amt=0) for c in DATA['categories']]},
    'getCatProList': lambda r: {'response': products(cat=r.get('catid'))},
    'getRunningList': lambda r: {'response': products('featured')},
    'getNewArrivalList': lambda r: {'response': products('latest')},
    'getOfferList': lambda r: {'response': pick(DATA['offers'], ('id', 'title', 'description', 'image'))},
    'getAddressList': lambda r: {'response': DATA['addresses']},
    'getBankList': lambda r: {'response': DATA['banks']},
    'getPaymentModeList': lambda r: {'response': DATA['paymodes']},
    'setEnquiry': enquiry,
    'CustomerRegistration': register,
    'getLoginStatus': login,
    'InvoiceGenerator': invoice,
    'getInvoiceList': invoice_list,
    'getInvoiceDetail': invoice_detail,
}
TYPES = {'.png': 'image/png', '.jpg': 'image/jpeg', '.jpeg': 'image/jpeg', '.gif': 'image/gif',
         '.json': 'application/json', '.txt': 'text/plain'}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        try:
            req = json.loads(raw.decode('utf-8'))
        except ValueError:
            req = None
        if not isinstance(req, dict):
            out = {'error': 'request body is not a JSON object'}
        elif s(req.get('mode')) not in MODES:
            out = {'error': 'unknown mode: %s' % s(req.get('mode'))}
        else:
            out = MODES[s(req.get('mode'))](req)
        self.send(200, json.dumps(out).encode('utf-8'), 'application/json; charset=utf-8')

    def do_GET(self):
        rel = urllib.parse.unquote(urllib.parse.urlsplit(self.path).path).lstrip('/')
        path = os.path.realpath(os.path.join(HERE, rel))
        if not path.startswith(HERE + os.sep) or not os.path.isfile(path):
            return self.send(404, b'not found', 'text/plain')
        with open(path, 'rb') as f:
            body = f.read()
        ext = os.path.splitext(path)[1].lower()
        self.send(200, body, TYPES.get(ext, 'application/octet-stream'))


if __name__ == '__main__':
    ThreadingHTTPServer.allow_reuse_address = True
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 80), Handler)
    print('ready', flush=True)
    server.serve_forever()
