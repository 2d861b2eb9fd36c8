#!/usr/bin/env python3
"""prepare.py ROOT TARGET

Lays out what the app module compiles, before Kotlin and javac run:
- TARGET/java-src: the sources of ROOT/src/main/java less the paths in ROOT/left-out.txt, and ROOT/stubs
  less ROOT/stubs/hosts (the hosts' stand-ins, which the app's pom compiles with the tests);
- TARGET/AndroidManifest.xml: ROOT/src/main/AndroidManifest.xml with what Android's manifest merge adds from the
  AARs (ROOT/android-libs/target/aars): each one's <application> entries, ${applicationId} filled in;
- TARGET/resources.ap_ (with that manifest) and TARGET/aapt/R.txt: ROOT/src/main/res and the AARs' res (unpacked by aars.py
  under ROOT/android-libs/target/aar-res), compiled and linked by Debian's aapt2 against framework-res.apk (the attrs of
  ROOT/build/stable-ids.txt at their ids), with the
  assets as Android's build packages them: each AAR's assets/ (ROOT/android-libs/target/aars), then
  ROOT/src/main/assets over them (gathered in TARGET/assets);
- TARGET/generated-sources/r: com.pelrotix.halo.R with every symbol, and each library package's R with
  the symbols of its own R.txt (android:lStar put back into the styleables that declare it);
- TARGET/generated-sources/r/com/pelrotix/halo/databinding: a view binding class per layout of
  ROOT/src/main/res/layout, as Android's view binding makes them (none where the root says
  tools:viewBindingIgnore="true");
- TARGET/test-classes/com/android/tools/test_config.properties, which tells Robolectric where the
  manifest and the resources are."""
import os, re, shutil, subprocess, sys, zipfile

root, target = map(os.path.abspath, sys.argv[1:3])
APP_PACKAGE = 'com.pelrotix.halo'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
LSTAR = 0x01010647
STABLE_IDS = os.path.join(root, 'build/stable-ids.txt')  # attrs that the code names by number (app/di3/StyleableIds) or reads by position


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
                if base.endswith('java') and rel in skip or base.endswith('stubs') and rel.startswith('hosts/'):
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


def run_aapt(lib_dirs, aars, manifest):
    res = os.path.join(root, 'src/main/res')
    app_assets = os.path.join(root, 'src/main/assets')
    gen = os.path.join(target, 'aapt')
    stamp = os.path.join(gen, '.stamp')
    key = (fingerprint([res, app_assets] + [os.path.join(l, 'res') for l in lib_dirs]) + open(manifest).read() + open(STABLE_IDS).read()
           + ''.join(f'{a} {os.path.getsize(a)}' for a in aars))
    if os.path.exists(stamp) and open(stamp).read() == key:
        return gen
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(os.path.join(gen, 'java'))
    assets = os.path.join(target, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            z.extractall(target, [n for n in z.namelist() if n.startswith('assets/') and not n.endswith('/')])
    if os.path.isdir(app_assets):
        shutil.copytree(app_assets, assets, dirs_exist_ok=True)
    cmd = ['aapt2', 'link', '--auto-add-overlay', '--no-version-vectors', '--manifest', manifest,
           '-I', FRAMEWORK, '-o', os.path.join(target, 'resources.ap_'), '--stable-ids', STABLE_IDS,
           '--output-text-symbols', os.path.join(gen, 'R.txt'), '-A', assets]
    # Each res folder compiled on its own; in the link a later -R overrides an earlier one, so the app's comes last
    # (and the libraries in reverse, as aapt v1's first -S won).
    for i, d in enumerate([os.path.join(l, 'res') for l in reversed(lib_dirs)] + [res]):
        if os.path.isdir(d):
            flat = os.path.join(gen, f'{i:03d}.zip')
            r = subprocess.run(['aapt2', 'compile', '--dir', d, '-o', flat], capture_output=True, text=True)
            if r.returncode != 0:
                sys.exit('aapt2 compile failed:\n' + r.stderr[-6000:])
            cmd += ['-R', flat]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit('aapt2 link failed:\n' + r.stderr[-6000:])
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


ANDROID_NS = '{http://schemas.android.com/apk/res/android}'
TOOLS_NS = '{http://schemas.android.com/tools}'


def binding_name(layout):
    return ''.join(p[:1].upper() + p[1:] for p in layout.split('_') if p) + 'Binding'


def field_name(view_id):
    parts = [p for p in view_id.split('_') if p]
    return parts[0][:1].lower() + parts[0][1:] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])


def view_class(tag):
    if '.' in tag:
        return tag
    if tag in ('View', 'ViewStub', 'SurfaceView', 'TextureView'):
        return 'android.view.' + tag
    if tag == 'WebView':
        return 'android.webkit.WebView'
    return 'android.widget.' + tag


def write_bindings(res, out_dir):
    """Android's view binding: for each layout a <Name>Binding with a field per view that has an id."""
    import xml.etree.ElementTree as ET
    layout_dir = os.path.join(res, 'layout')
    if not os.path.isdir(layout_dir):
        return
    roots = {}
    for n in sorted(os.listdir(layout_dir)):
        if n.endswith('.xml'):
            roots[n[:-4]] = ET.parse(os.path.join(layout_dir, n)).getroot()
    bound = {n for n, r in roots.items() if r.get(TOOLS_NS + 'viewBindingIgnore') != 'true' and r.tag != 'merge'}
    pkg = APP_PACKAGE + '.databinding'
    sources = os.path.join(target, 'java-src')
    lib_classes = os.path.join(root, 'android-libs/target/classes')

    def known(cls):  # a class the compile can see: the platform's, a library's or a compiled source
        path = cls.replace('.', '/')
        return (cls.startswith('android.') or os.path.exists(os.path.join(lib_classes, path + '.class'))
                or any(os.path.exists(os.path.join(sources, path + e)) for e in ('.kt', '.java')))

    def views_known(layout, seen=()):
        for el in roots[layout].iter():
            if el.tag == 'include':
                inc = (el.get('layout') or '').split('/')[-1]
                if inc in bound and inc not in seen and not views_known(inc, seen + (layout,)):
                    return False
            elif el.tag not in ('requestFocus', 'fragment', 'merge', 'tag', 'view') and not known(view_class(el.tag)):
                return False
        return True
    # A layout whose views' classes are not in the build yet gets its binding once they are.
    bound = {n for n in bound if views_known(n)}
    d = os.path.join(out_dir, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    for layout in sorted(bound):
        top = roots[layout]
        root_type = view_class(top.tag)
        fields = []  # (name, type, id, included binding or None, is_root)
        seen = set()
        for el in top.iter():
            ref = el.get(ANDROID_NS + 'id') or ''
            if '/' not in ref or el.tag in ('requestFocus', 'fragment', 'merge', 'tag'):
                continue
            vid = ref.split('/', 1)[1]
            name = field_name(vid)
            if name in seen:
                continue
            seen.add(name)
            if el.tag == 'include':
                inc = (el.get('layout') or '').split('/')[-1]
                if inc in bound:
                    fields.append((name, binding_name(inc), vid, binding_name(inc), False))
                else:
                    fields.append((name, 'android.view.View', vid, None, False))
            else:
                fields.append((name, view_class(el.tag), vid, None, el is top))
        cls = binding_name(layout)
        rv = 'rootView_' if 'rootView' in seen else 'rootView'
        L = [f'package {pkg};', '',
             '/** Generated by build/prepare.py from res/layout/' + layout + '.xml, as Android\'s view binding. */',
             f'public final class {cls} implements androidx.viewbinding.ViewBinding {{',
             f'  @androidx.annotation.NonNull private final {root_type} {rv};']
        L += [f'  @androidx.annotation.NonNull public final {t} {n};' for n, t, _, _, _ in fields]
        params = ', '.join([f'{root_type} {rv}'] + [f'{t} {n}' for n, t, _, _, _ in fields])
        L += ['', f'  private {cls}({params}) {{', f'    this.{rv} = {rv};']
        L += [f'    this.{n} = {n};' for n, _, _, _, _ in fields]
        L += ['  }', '', '  @Override', '  @androidx.annotation.NonNull',
              f'  public {root_type} getRoot() {{', f'    return {rv};', '  }', '',
              '  @androidx.annotation.NonNull',
              f'  public static {cls} inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {{',
              '    return inflate(inflater, null, false);', '  }', '',
              '  @androidx.annotation.NonNull',
              f'  public static {cls} inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,',
              '      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {',
              f'    android.view.View root = inflater.inflate({APP_PACKAGE}.R.layout.{layout}, parent, false);',
              '    if (attachToParent) {', '      parent.addView(root);', '    }', '    return bind(root);', '  }', '',
              '  @androidx.annotation.NonNull',
              f'  public static {cls} bind(@androidx.annotation.NonNull android.view.View {rv}) {{']
        for n, t, vid, inc, is_root in fields:
            if is_root:
                L.append(f'    {t} {n} = ({t}) {rv};')
                continue
            L += [f'    android.view.View {n}_v = androidx.viewbinding.ViewBindings.findChildViewById({rv}, {APP_PACKAGE}.R.id.{vid});',
                  f'    if ({n}_v == null) {{',
                  '      throw new NullPointerException("Missing required view with ID: "',
                  f'          .concat({rv}.getResources().getResourceName({APP_PACKAGE}.R.id.{vid})));', '    }',
                  f'    {t} {n} = ' + (f'{inc}.bind({n}_v);' if inc else f'({t}) {n}_v;')]
        L += [f'    return new {cls}(' + ', '.join([f'({root_type}) {rv}'] + [n for n, _, _, _, _ in fields]) + ');',
              '  }', '}']
        open(os.path.join(d, cls + '.java'), 'w').write('\n'.join(L) + '\n')


def merge_manifest(aars):
    """Android's manifest merge of the AARs' <application> entries (providers, services, receivers, activities,
    meta-data) into the app's: an entry that two manifests name once, with the children of both."""
    import xml.etree.ElementTree as ET
    for prefix, uri in (('android', ANDROID_NS[1:-1]), ('tools', TOOLS_NS[1:-1])):
        ET.register_namespace(prefix, uri)
    tree = ET.parse(os.path.join(root, 'src/main/AndroidManifest.xml'))
    app = tree.getroot().find('application')
    key = lambda el: (el.tag, el.get(ANDROID_NS + 'name'))
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            text = z.read('AndroidManifest.xml').decode('utf-8').replace('${applicationId}', APP_PACKAGE)
        lib = ET.fromstring(text).find('application')
        for el in [] if lib is None else list(lib):
            same = next((e for e in app if key(e) == key(el)), None)
            if same is None:
                app.append(el)
            else:
                same.extend(c for c in el if all(key(c) != key(o) for o in same))
    out = os.path.join(target, 'AndroidManifest.xml')
    tree.write(out, encoding='utf-8', xml_declaration=True)
    return out


def main():
    # Classes of an earlier compile must not stand in for sources that are left out now.
    shutil.rmtree(os.path.join(target, 'classes'), ignore_errors=True)
    copy_sources()
    aar_res = os.path.join(root, 'android-libs/target/aar-res')
    lib_dirs = sorted(os.path.join(aar_res, d) for d in os.listdir(aar_res)) if os.path.isdir(aar_res) else []
    aar_dir = os.path.join(root, 'android-libs/target/aars')
    aars = sorted(os.path.join(aar_dir, n) for n in os.listdir(aar_dir) if n.endswith('.aar')) if os.path.isdir(aar_dir) else []
    manifest = merge_manifest(aars)
    gen = run_aapt(lib_dirs, aars, manifest)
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
    write_bindings(os.path.join(root, 'src/main/res'), out)
    config = os.path.join(target, 'test-classes/com/android/tools')
    os.makedirs(config, exist_ok=True)
    open(os.path.join(config, 'test_config.properties'), 'w').write(
        f'android_merged_manifest={manifest}\n'
        f'android_resource_apk={target}/resources.ap_\n'
        f'android_custom_package={APP_PACKAGE}\n')


main()
