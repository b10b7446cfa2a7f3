#!/usr/bin/env python3
"""Stand-in weather server (stubs/) for runs by hand and for the reminder tests: it answers the
QWeather replacement (stubs/java/com/qweather) from JSON files in a data folder.

The answer to GET /<path>?location=<value> is <data>/<value>/<path with '/' as '-'>.json, for
example weather/now for 101010100 is <data>/101010100/weather-now.json; when no folder is named
like the location, <data>/default/ answers, and 404 when it has no such file either. In the files
{{date+N}} becomes the date N days from today (yyyy-MM-dd), {{hour+N}} the start of the hour N
hours from now (yyyy-MM-ddTHH:mm) and {{tz}} this machine's UTC offset (+08:00), so the sample
data stays current. The city search geo/city/lookup answers only the file's cities whose name,
adm2 or adm1 contains the location value, in file order, at most `number` of them, and no
location list when none does. It prints the address it listens on.

    python3 stubs/weather_server.py [--port 8088] [--data stubs/weather-data]
"""
import argparse
import datetime
import json
import os
import re
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse


def expand(text):
    now = datetime.datetime.now().astimezone()
    offset = now.strftime('%z')
    tz = offset[:3] + ':' + offset[3:]
    hour = now.replace(minute=0, second=0, microsecond=0)
    text = re.sub(r'\{\{date([+-]\d+)\}\}',
                  lambda m: (now.date() + datetime.timedelta(days=int(m.group(1)))).isoformat(), text)
    text = re.sub(r'\{\{hour([+-]\d+)\}\}',
                  lambda m: (hour + datetime.timedelta(hours=int(m.group(1)))).strftime('%Y-%m-%dT%H:%M'), text)
    return text.replace('{{tz}}', tz)


def lookup(text, location, number):
    answer = json.loads(text)
    cities = [city for city in answer.get('location', [])
              if any(location in city.get(key, '') for key in ('name', 'adm2', 'adm1'))]
    if number:
        cities = cities[:int(number[0])]
    if cities:
        answer['location'] = cities
    else:
        answer.pop('location', None)
    return json.dumps(answer, ensure_ascii=False)


def handler(data):
    class Handler(BaseHTTPRequestHandler):
        def do_GET(self):
            url = urlparse(self.path)
            query = parse_qs(url.query)
            location = query.get('location', [''])[0]
            name = url.path.strip('/').replace('/', '-') + '.json'
            for folder in (location, 'default'):
                path = os.path.join(data, folder, name)
                if folder and '/' not in folder and not folder.startswith('.') and os.path.isfile(path):
                    with open(path, encoding='utf-8') as f:
                        text = expand(f.read())
                    if name == 'geo-city-lookup.json':
                        text = lookup(text, location, query.get('number'))
                    body = text.encode('utf-8')
                    self.send_response(200)
                    self.send_header('Content-Type', 'application/json; charset=utf-8')
                    self.send_header('Content-Length', str(len(body)))
                    self.end_headers()
                    self.wfile.write(body)
                    return
            self.send_error(404)

    return Handler


def main():
    parser = argparse.ArgumentParser(description='Stand-in weather server')
    parser.add_argument('--port', type=int, default=8088)
    parser.add_argument('--data', default=os.path.join(os.path.dirname(os.path.abspath(__file__)), 'weather-data'))
    args = parser.parse_args()
    server = ThreadingHTTPServer(('localhost', args.port), handler(args.data))
    print('listening on http://localhost:%d' % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
