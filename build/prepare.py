#!/usr/bin/env python3
"""prepare.py ROOT TARGET

Lays out what the app module compiles, before Kotlin and javac run:
- TARGET/java-src: the sources of ROOT/src/main/java less the paths in ROOT/left-out.txt, and ROOT/stubs;
- TARGET/resources.ap_ and TARGET/aapt/R.txt: ROOT/src/main/res and the AARs' res (unpacked by aars.py
  under ROOT/android-libs/target/aar-res), packaged by Debian's aapt against framework-res.apk;
- TARGET/generated-sources/r: com.pelrotix.halo.R with every symbol, and each library package's R with
  the symbols of its own R.txt (android:lStar put back into the styleables that declare it);
- TARGET/test-classes/com/android/tools/test_config.properties, which tells Robolectric where the
  manifest and the resources are."""
import os, re, shutil, subprocess, sys

root, target = map(os.path.abspath, sys.argv[1:3])
APP_PACKAGE = 'com.pelrotix.halo'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
LSTAR = 0x01010647


def left_out():
    path = os.path.join(root, 'left-out.txt')
    if not os.path.exists(path):
        return set()
    return {l.strip() for l in open(path) if l.strip() and not l.startswith('#')}


def copy_sources():
    out = os.path.join(target, 'java-src')
    shutil.rmtree(out, ignore_errors=True)
    skip = left_out()
    for base in (os.path.join(root, 'src/main/java'), os.path.join(root, 'stubs')):
        for d, _, files in os.walk(base):
            for n in files:
                if not n.endswith(('.kt', '.java')):
                    continue
                rel = os.path.relpath(os.path.join(d, n), base)
                if base.endswith('java') and rel in skip:
                    continue
                # A file named X.2.kt is not a class of its own (its lines belong in X.kt).
                if re.search(r'\.\d+\.(kt|java)$', n):
                    continue
                dst = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(os.path.join(d, n), dst)


def fingerprint(dirs):
    items = []
    for base in dirs:
        for d, _, files in os.walk(base):
            for n in files:
                p = os.path.join(d, n)
                items.append(f'{p} {os.path.getmtime(p)} {os.path.getsize(p)}')
    return '\n'.join(sorted(items))


def run_aapt(lib_dirs):
    manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
    res = os.path.join(root, 'src/main/res')
    gen = os.path.join(target, 'aapt')
    stamp = os.path.join(gen, '.stamp')
    key = fingerprint([res] + [os.path.join(l, 'res') for l in lib_dirs]) + manifest + str(os.path.getmtime(manifest))
    if os.path.exists(stamp) and open(stamp).read() == key:
        return gen
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(os.path.join(gen, 'java'))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK, '-F', os.path.join(target, 'resources.ap_'), '-J', os.path.join(gen, 'java'),
           '--output-text-symbols', gen]
    for d in [res] + [os.path.join(l, 'res') for l in lib_dirs]:
        if os.path.isdir(d):
            cmd += ['-S', d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit('aapt failed:\n' + r.stderr[-6000:])
    open(stamp, 'w').write(key)
    return gen


def parse_rtxt(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { a, b }'."""
    out = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return out


def with_lstar(symbols, lib_symbols):
    """Puts android:lStar back into each styleable whose library R.txt has an _android_lStar entry."""
    for (typ, name), _ in lib_symbols.items():
        if typ != 'styleable' or not name.endswith('_android_lStar') or (typ, name) in symbols:
            continue
        parent = name[:-len('_android_lStar')]
        if ('styleable', parent) not in symbols:
            continue
        values = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', symbols[('styleable', parent)][1])]
        new = sorted(values + [LSTAR])
        symbols[('styleable', parent)] = ('int[]', '{ ' + ', '.join(f'0x{v:08x}' for v in new) + ' }')
        for (t, n), (kind, value) in list(symbols.items()):
            if t == 'styleable' and kind == 'int' and n.startswith(parent + '_') and int(value) < len(values):
                symbols[(t, n)] = ('int', str(new.index(values[int(value)])))
        symbols[('styleable', name)] = ('int', str(new.index(LSTAR)))


def write_r(package, symbols, wanted, out_dir):
    by_type = {}
    for (typ, name) in sorted(wanted):
        by_type.setdefault(typ, []).append(name)
    lines = [f'package {package};', '', 'public final class R {']
    for typ in sorted(by_type):
        lines.append(f'  public static final class {typ} {{')
        for name in by_type[typ]:
            kind, value = symbols[(typ, name)]
            if kind == 'int[]':
                lines.append(f'    public static final int[] {name} = {value};')
            else:
                lines.append(f'    public static final int {name} = {value};')
        lines.append('  }')
    lines.append('}')
    d = os.path.join(out_dir, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(lines) + '\n')


def main():
    # Classes of an earlier compile must not stand in for sources that are left out now.
    shutil.rmtree(os.path.join(target, 'classes'), ignore_errors=True)
    copy_sources()
    aar_res = os.path.join(root, 'android-libs/target/aar-res')
    lib_dirs = sorted(os.path.join(aar_res, d) for d in os.listdir(aar_res)) if os.path.isdir(aar_res) else []
    gen = run_aapt(lib_dirs)
    symbols = parse_rtxt(os.path.join(gen, 'R.txt'))
    packages = {}
    for l in lib_dirs:
        rtxt = os.path.join(l, 'R.txt')
        if os.path.exists(rtxt):
            pkg = open(os.path.join(l, 'package.txt')).read().strip()
            packages.setdefault(pkg, {}).update(parse_rtxt(rtxt))
    for lib in packages.values():
        with_lstar(symbols, lib)
    out = os.path.join(target, 'generated-sources/r')
    shutil.rmtree(out, ignore_errors=True)
    write_r(APP_PACKAGE, symbols, symbols.keys(), out)
    for pkg, lib in packages.items():
        if pkg != APP_PACKAGE:
            write_r(pkg, symbols, [k for k in lib if k in symbols], out)
    config = os.path.join(target, 'test-classes/com/android/tools')
    os.makedirs(config, exist_ok=True)
    open(os.path.join(config, 'test_config.properties'), 'w').write(
        f'android_merged_manifest={root}/src/main/AndroidManifest.xml\n'
        f'android_resource_apk={target}/resources.ap_\n'
        f'android_custom_package={APP_PACKAGE}\n')


main()
