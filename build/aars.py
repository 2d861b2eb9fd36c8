#!/usr/bin/env python3
"""aars.py AAR_DIR CLASSES_OUT RES_OUT

Unpacks every AAR in AAR_DIR: the classes of classes.jar and libs/*.jar go into CLASSES_OUT (so that
one jar carries them all), and the res/ folder, R.txt and package name of each AAR go into
RES_OUT/<aar>/, rewritten so that Debian's aapt (v1, framework API 29) reads them:
<id name> becomes <item type="id">, <macro>s are inlined and dropped, format is dropped from
redeclared android: attrs, @id/ references in files become @+id/, percent dimens become fractions,
folders for API 30 and newer are dropped, and android:lStar (API 31) is dropped (prepare.py puts it
back into the styleables of the generated R)."""
import os, re, shutil, sys, zipfile, io

aar_dir, classes_out, res_out = sys.argv[1:4]
aars = sorted(f for f in os.listdir(aar_dir) if f.endswith('.aar'))
stamp = os.path.join(res_out, '.stamp')
key = '\n'.join(f'{f} {os.path.getsize(os.path.join(aar_dir, f))}' for f in aars)
if os.path.exists(stamp) and open(stamp).read() == key and os.path.isdir(classes_out):
    sys.exit(0)
shutil.rmtree(res_out, ignore_errors=True)
shutil.rmtree(classes_out, ignore_errors=True)
os.makedirs(classes_out, exist_ok=True)
SKIP = re.compile(r'^META-INF/(.*\.(SF|RSA|DSA|MF)|versions/.*)$|(^|/)module-info\.class$')
NEW_API = re.compile(r'-v(\d+)$')


def unjar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for n in z.namelist():
            if n.endswith('/') or SKIP.search(n):
                continue
            p = os.path.join(classes_out, n)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, 'wb') as f:
                f.write(z.read(n))


macros = {}
res_files = []
for aar in aars:
    name = aar[:-4]
    with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
        for n in z.namelist():
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                unjar(z.read(n))
        names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        if not names and 'R.txt' not in z.namelist():
            continue
        out = os.path.join(res_out, name)
        os.makedirs(os.path.join(out, 'res'), exist_ok=True)
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        open(os.path.join(out, 'package.txt'), 'w').write(re.search(r'package="([^"]+)"', manifest).group(1))
        if 'R.txt' in z.namelist():
            open(os.path.join(out, 'R.txt'), 'wb').write(z.read('R.txt'))
        for n in names:
            folder = n.split('/')[1]
            m = NEW_API.search(folder)
            if m and int(m.group(1)) >= 30:
                continue
            data = z.read(n)
            p = os.path.join(out, n)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            if n.endswith('.xml'):
                text = data.decode('utf-8')
                for mname, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[mname] = value.strip()
                res_files.append((p, folder, text))
            else:
                open(p, 'wb').write(data)


def inline(value, depth=0):
    return re.sub(r'@macro/([\w.]+)', lambda m: inline(macros[m.group(1)], depth + 1), value) if depth < 10 else value


for p, folder, text in res_files:
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'@macro/([\w.]+)', lambda m: inline(macros[m.group(1)]), text)
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    if folder.startswith('values'):
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
        text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    else:
        text = text.replace('"@id/', '"@+id/')
    with open(p, 'w', encoding='utf-8') as f:
        f.write(text)
open(stamp, 'w').write(key)
print(f'aars.py: {len(aars)} AARs unpacked')
