#!/usr/bin/env python3
"""Build step run by Maven (generate-sources) before Kotlin and Java compile.

1. Links every file of src/main/java, less the paths listed in excluded-sources.txt, into
   target/included-sources, the source root that kotlinc and javac compile.
2. Unpacks the AARs that maven-dependency-plugin copied to target/aars: classes.jar and libs/*.jar
   into target/classes (test-only AARs into target/test-classes), res/ into target/aar-res through
   small filters that let Debian's aapt v1 (API 29 framework) read newer library resources.
3. Runs aapt once over the app's and the libraries' resources: R for the app and for each library
   package (target/generated-sources/r) and target/resources.ap_, which Robolectric reads through
   target/test-classes/com/android/tools/test_config.properties.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
EXCLUDED = sys.argv[2] if len(sys.argv) > 2 else os.path.join(ROOT, 'excluded-sources.txt')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.solvirel.app.reader0.docs'
TEST_ONLY = ('androidx.test',)


def link_sources():
    excluded = set()
    for line in open(EXCLUDED):
        line = line.split('#')[0].strip()
        if line:
            excluded.add(line)
    src = os.path.join(ROOT, 'src/main/java')
    out = os.path.join(T, 'included-sources')
    shutil.rmtree(out, ignore_errors=True)
    count = 0
    for d, _, files in os.walk(src):
        for f in files:
            p = os.path.join(d, f)
            rel = os.path.relpath(p, ROOT)
            if rel in excluded or not f.endswith(('.java', '.kt')):
                continue
            dst = os.path.join(out, os.path.relpath(p, src))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(p, dst)
            count += 1
    print(f'android_prepare: {count} source files in the build, {len(excluded)} listed out')


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    # android: attrs redeclared inside a styleable take no format
    text = re.sub(r'<attr\b[^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="lStarCompat" format="float"/>', text)
    text = re.sub(r'<item name="android:lStar">[^<]*</item>', '', text)
    text = re.sub(r'\s*<item name="android:windowSplashScreen[A-Za-z]*">[^<]*</item>', '', text)
    return text


def expand_macros(resdir):
    macros = {}
    for p in glob.glob(os.path.join(resdir, 'values*/*.xml')):
        text = open(p, encoding='utf-8').read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2).strip()
    if not macros:
        return
    for p in glob.glob(os.path.join(resdir, '*/*.xml')):
        text = open(p, encoding='utf-8').read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        for _ in range(3):
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        if new != text:
            open(p, 'w', encoding='utf-8').write(new)


def fix_res(resdir):
    fractions = set()
    for p in glob.glob(os.path.join(resdir, '*/*.xml')):
        folder = os.path.basename(os.path.dirname(p))
        text = open(p, encoding='utf-8').read()
        new = text
        new = re.sub(r'\s+android:lStar="[^"]*"', '', new)
        new = re.sub(r'@android:color/system_[a-z_0-9]+', '#FF808080', new)
        if folder.startswith('values'):
            new = fix_values(new)
            # percentage dimens are fractions
            for name in re.findall(r'<dimen name="([^"]+)">[\d.]+%</dimen>', new):
                fractions.add(name)
            new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="fraction" format="fraction">\2</item>', new)
        if folder.startswith('layout'):
            new = re.sub(r'"@id/', '"@+id/', new)
        if new != text:
            open(p, 'w', encoding='utf-8').write(new)
    if fractions:
        for p in glob.glob(os.path.join(resdir, '*/*.xml')):
            text = open(p, encoding='utf-8').read()
            new = re.sub(r'@dimen/([A-Za-z0-9_]+)', lambda m: ('@fraction/' if m.group(1) in fractions else '@dimen/') + m.group(1), text)
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)
    expand_macros(resdir)


def unpack_aars():
    aars = sorted(glob.glob(os.path.join(T, 'aars', '*.aar')))
    stamp = os.path.join(T, 'aar-res', '.stamp')
    key = hashlib.sha1('\n'.join(aars).encode() + open(__file__, 'rb').read()).hexdigest()
    if os.path.exists(stamp) and open(stamp).read() == key and os.path.isdir(os.path.join(T, 'classes')):
        return read_libs()
    shutil.rmtree(os.path.join(T, 'aar-res'), ignore_errors=True)
    libs = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(T, 'test-classes' if name.startswith(TEST_ONLY) else 'classes')
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            for jar in [n for n in names if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]:
                tmp = os.path.join(T, 'aar-tmp.jar')
                with open(tmp, 'wb') as f:
                    f.write(z.read(jar))
                with zipfile.ZipFile(tmp) as j:
                    for e in j.namelist():
                        if e.endswith('/') or (e.startswith('META-INF/') and not e.endswith('.kotlin_module')
                                               and not e.startswith('META-INF/services/')):
                            continue
                        j.extract(e, dest)
                os.remove(tmp)
            manifest = z.read('AndroidManifest.xml').decode('utf-8', 'replace') if 'AndroidManifest.xml' in names else ''
            m = re.search(r'package="([^"]+)"', manifest)
            rtxt = z.read('R.txt').decode() if 'R.txt' in names else ''
            res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            resdir = None
            if res and not name.startswith(TEST_ONLY):
                resdir = os.path.join(T, 'aar-res', name)
                for n in res:
                    z.extract(n, resdir)
                resdir = os.path.join(resdir, 'res')
                fix_res(resdir)
            libs.append((name, m.group(1) if m else '', bool(rtxt.strip()), resdir or ''))
    os.makedirs(os.path.join(T, 'aar-res'), exist_ok=True)
    with open(os.path.join(T, 'aar-res', 'libs.txt'), 'w') as f:
        for lib in libs:
            f.write('\t'.join([lib[0], lib[1], str(lib[2]), lib[3]]) + '\n')
    open(stamp, 'w').write(key)
    return libs


def read_libs():
    libs = []
    for line in open(os.path.join(T, 'aar-res', 'libs.txt')):
        n, p, r, d = line.rstrip('\n').split('\t')
        libs.append((n, p, r == 'True', d))
    return libs


def run_aapt(libs):
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = sorted({p for _, p, r, _ in libs if p and r and p != PACKAGE})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-S', os.path.join(ROOT, 'src/main/res')]
    for _, _, _, d in libs:
        if d and os.path.isdir(d):
            cmd += ['-S', d]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(T, 'resources.ap_')]
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('android_prepare: aapt failed')
    # core's styleable reads android:lStar (API 31) under its own field name; aapt v1 knows it under
    # the private attr that fix_values gave it
    for p in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        text = open(p, encoding='utf-8').read()
        if '_lStarCompat' in text:
            open(p, 'w', encoding='utf-8').write(re.sub(r'(\w+)_lStarCompat\b', r'\1_android_lStar', text))
    props = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={T}/resources.ap_\n'
                f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
                f'android_custom_package={PACKAGE}\n')


if __name__ == '__main__':
    link_sources()
    run_aapt(unpack_aars())
