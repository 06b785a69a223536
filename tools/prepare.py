#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Copies src/main/java into target/app-src, leaving out the files that README.md lists
   under "Out of the build" (so the README and the build can't disagree).
2. Unpacks each AAR that maven-dependency-plugin copied to target/aars: classes.jar and
   libs/*.jar into target/classes, res/ into target/aar-res/<name> with the changes that
   Debian's aapt (v1, API 29 framework) needs.
3. Runs aapt over src/main/res and the AARs' res: target/resources.ap_ and R.java for
   online.dravanor.visa.id.presentation; then an R for every other package that code names
   (the library packages and online.dravanor.visa.id.data), whose classes extend the app's.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
APP_PKG = 'online.dravanor.visa.id.presentation'
EXTRA_R = ['online.dravanor.visa.id.data']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
SDK = '34'


def excluded():
    out = set()
    for line in open(os.path.join(ROOT, 'README.md'), encoding='utf-8'):
        m = re.match(r'\s*- `(src/main/java/[^`]+)`', line)
        if m:
            out.add(m.group(1))
    return out


def copy_sources():
    dst = os.path.join(T, 'app-src')
    shutil.rmtree(dst, ignore_errors=True)
    skip = excluded()
    globs = [s for s in skip if '*' in s]
    for base, _, files in os.walk(os.path.join(ROOT, 'src/main/java')):
        for f in files:
            rel = os.path.relpath(os.path.join(base, f), ROOT)
            if rel in skip or any(glob.fnmatch.fnmatch(rel, g) for g in globs):
                continue
            out = os.path.join(dst, os.path.relpath(os.path.join(base, f), os.path.join(ROOT, 'src/main/java')))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copy2(os.path.join(base, f), out)


MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')


def fix_values(text, macros):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    # android:lStar (API 31) is unknown to aapt's API 29 framework; in a styleable it stands in as
    # android:minResizeHeight, and run_aapt gives the R field the lStar name back.
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android:minResizeHeight"/>', text)
    text = '\n'.join(l for l in text.split('\n') if 'android:lStar' not in l)

    def dedupe(m):
        seen, lines = set(), []
        for l in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"', l)
            if a and l.strip().endswith('/>'):
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            lines.append(l)
        return '\n'.join(lines)
    return re.sub(r'<declare-styleable[\s\S]*?</declare-styleable>', dedupe, text)


def unpack_aars():
    res_dirs, packages = [], []
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(T, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            man = z.read('AndroidManifest.xml').decode('utf-8', 'replace')
            pkg = re.search(r'package="([^"]+)"', man)
            if pkg:
                packages.append(pkg.group(1))
            for n in z.namelist():
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    with zipfile.ZipFile(z.open(n)) as inner:
                        for e in inner.namelist():
                            # .kotlin_module files let kotlinc see the libraries' top-level functions
                            if (e.endswith('.class') and not e.startswith('META-INF/')) or e.endswith('.kotlin_module'):
                                inner.extract(e, classes)
            resnames = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            if not resnames:
                continue
            out = os.path.join(T, 'aar-res', name)
            shutil.rmtree(out, ignore_errors=True)
            macros = {}
            for n in resnames:
                if '/values' in n and n.endswith('.xml'):
                    for m in MACRO.finditer(z.read(n).decode('utf-8')):
                        macros[m.group(1)] = m.group(2)
            for n in resnames:
                folder = n.split('/')[1]
                if re.search(r'-v(3\d|[4-9]\d)\b', folder):
                    continue
                data = z.read(n)
                if n.endswith('.xml'):
                    text = data.decode('utf-8')
                    if folder.startswith('values'):
                        text = fix_values(text, macros)
                    else:
                        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                        text = text.replace('"@id/', '"@+id/')
                        text = '\n'.join(l for l in text.split('\n') if 'android:lStar' not in l)
                    data = text.encode('utf-8')
                p = os.path.join(out, n)
                os.makedirs(os.path.dirname(p), exist_ok=True)
                open(p, 'wb').write(data)
            res_dirs.append(os.path.join(out, 'res'))
    return res_dirs, sorted(set(packages))


def app_res():
    """src/main/res with navigation/ copied to xml/ (aapt1 has no navigation type)."""
    src = os.path.join(ROOT, 'src/main/res')
    out = os.path.join(T, 'app-res')
    shutil.rmtree(out, ignore_errors=True)
    if os.path.isdir(src):
        shutil.copytree(src, out)
        nav = os.path.join(out, 'navigation')
        if os.path.isdir(nav):
            os.makedirs(os.path.join(out, 'xml'), exist_ok=True)
            for f in os.listdir(nav):
                shutil.copy2(os.path.join(nav, f), os.path.join(out, 'xml', f))
            shutil.rmtree(nav)
    else:
        os.makedirs(out)
    return out


def run_aapt(res_dirs, packages):
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '--custom-package', APP_PKG]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(T, 'resources.ap_'),
            '--min-sdk-version', '24', '--target-sdk-version', SDK]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    rfile = os.path.join(gen, *APP_PKG.split('.'), 'R.java')
    text = open(rfile).read().replace('public static final class', 'public static class')
    text = re.sub(r'(\s*)public static int (\w+)_android_minResizeHeight\s*=\s*(\d+);',
                  r'\g<0>\1public static int \2_android_lStar = \3;', text)
    nested = re.findall(r'public static class (\w+)', text)
    nav_ids = re.findall(r'public static int (\w+)=(0x7f\w+);', text.split('public static class xml')[1].split('}')[0]) \
        if 'public static class xml' in text else []
    if nav_ids:
        fields = ''.join(f'        public static int {n}={v};\n' for n, v in nav_ids)
        text = text.rstrip().rstrip('}') + f'    public static class navigation {{\n{fields}    }}\n}}\n'
        nested.append('navigation')
    open(rfile, 'w').write(text)
    for pkg in packages + EXTRA_R:
        if pkg == APP_PKG:
            continue
        body = ''.join(f'    public static class {n} extends {APP_PKG}.R.{n} {{}}\n' for n in nested)
        p = os.path.join(gen, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(p), exist_ok=True)
        open(p, 'w').write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')


def test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n')
        f.write(f'android_resource_apk={T}/resources.ap_\n')
        f.write(f'android_custom_package={APP_PKG}\n')


if __name__ == '__main__':
    copy_sources()
    res, pkgs = unpack_aars()
    run_aapt([app_res()] + res, pkgs)
    test_config()
