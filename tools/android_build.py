#!/usr/bin/env python3
"""The Android part of the Maven build (called by the pom in generate-sources, with the target directory).

1. Unpacks every library aar that Maven copied to target/aars: its classes go into target/classes, so the compile
   and test class paths see them; its res/ and manifest stay in target/aar/<name>.
2. Compiles src/main/res and the libraries' res with Debian's aapt v1 into one resource apk, with R classes for the
   app, for com.renlelix.common and for each library, all with the same ids; the R classes are compiled into
   target/classes. Library res that aapt v1 (API 29) rejects is mended on copies first.
3. Writes com/android/tools/test_config.properties, which tells Robolectric where the manifest and the apk are.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

APP_PACKAGE = 'com.renlelix.radiofmm.kbvbhd2'
COMMON_PACKAGE = 'com.renlelix.common'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
FIRST = ['com.google.android.material', 'com.google.android.exoplayer2.ui', 'com.google.android.exoplayer2.ext.mediasession',
         'androidx.appcompat']

target = os.path.abspath(sys.argv[1])
root = os.getcwd()
classes, aars, unpacked = f'{target}/classes', f'{target}/aars', f'{target}/aar'


def skip_entry(name):
    return (name.startswith('META-INF/versions/') or name == 'META-INF/MANIFEST.MF' or name.endswith('module-info.class')
            or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA|EC)$', name))


def unzip_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for entry in jar.infolist():
            if not entry.is_dir() and not skip_entry(entry.filename):
                jar.extract(entry, dest)


def unpack_aars():
    libraries = []
    for aar in sorted(glob.glob(f'{aars}/*.aar')):
        name = os.path.basename(aar)[:-4]
        dest = f'{unpacked}/{name}'
        if not os.path.exists(f'{dest}/.done'):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            for jar in [f'{dest}/classes.jar'] + glob.glob(f'{dest}/libs/*.jar'):
                if os.path.exists(jar):
                    unzip_jar(jar, classes)
            open(f'{dest}/.done', 'w').close()
        package = re.search(r'package="([^"]+)"', open(f'{dest}/AndroidManifest.xml').read()).group(1)
        libraries.append((package, dest))
    return libraries


def mend_library_res(src, dest):
    """Copies a library's res to dest with the changes aapt v1 against API 29 needs."""
    shutil.rmtree(dest, ignore_errors=True)
    texts = {}
    for folder in sorted(os.listdir(src)):
        version = re.search(r'-v(\d+)(-|$)', folder)
        if version and int(version.group(1)) >= 30:
            continue
        for f in sorted(os.listdir(f'{src}/{folder}')):
            path = f'{folder}/{f}'
            if f.endswith('.xml'):
                texts[path] = open(f'{src}/{path}', encoding='utf-8').read()
            else:
                os.makedirs(f'{dest}/{folder}', exist_ok=True)
                shutil.copy(f'{src}/{path}', f'{dest}/{path}')
    macros = {}
    for path, text in texts.items():
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()
    declared = set()
    for path, text in texts.items():
        if path.startswith('values'):
            declared.update(re.findall(r'<item[^>]*type="id"[^>]*name="([^"]+)"', text))
            declared.update(re.findall(r'<item[^>]*name="([^"]+)"[^>]*type="id"', text))
            declared.update(re.findall(r'<id name="([^"]+)"', text))
    used_ids = set()
    for path, text in texts.items():
        text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
        text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
        for _ in range(3):
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
        text = re.sub(r'<declare-styleable.*?</declare-styleable>', mend_styleable, text, flags=re.S)
        used_ids.update(re.findall(r'@id/([A-Za-z0-9_.]+)', text))
        os.makedirs(os.path.dirname(f'{dest}/{path}'), exist_ok=True)
        open(f'{dest}/{path}', 'w', encoding='utf-8').write(text)
    missing = sorted(used_ids - declared)
    if missing:
        os.makedirs(f'{dest}/values', exist_ok=True)
        items = ''.join(f'<item type="id" name="{i}"/>' for i in missing)
        open(f'{dest}/values/build_ids.xml', 'w').write(f'<resources>{items}</resources>')


def mend_styleable(match):
    seen, out = set(), []
    for line in re.split(r'(?=<attr )', match.group(0)):
        name = re.match(r'<attr [^>]*?name="([^"]+)"', line)
        if name:
            if name.group(1) in seen:
                out.append(re.sub(r'^<attr [^>]*/>|^<attr [^>]*>.*?</attr>', '', line, flags=re.S))
                continue
            seen.add(name.group(1))
            if name.group(1).startswith('android:'):
                line = re.sub(r'^(<attr[^>]*?)\s+format="[^"]*"', r'\1', line)
        out.append(line)
    return ''.join(out)


def stamp_of(paths):
    h = hashlib.sha1()
    for base in paths:
        walk = [(os.path.dirname(base), [], [os.path.basename(base)])] if os.path.isfile(base) else sorted(os.walk(base))
        for dirpath, _, files in walk:
            for f in sorted(files):
                st = os.stat(f'{dirpath}/{f}')
                h.update(f'{dirpath}/{f}:{st.st_size}:{st.st_mtime_ns}'.encode())
    return h.hexdigest()


def build_resources(libraries):
    manifest, res, assets = f'{root}/src/main/AndroidManifest.xml', f'{root}/src/main/res', f'{root}/src/main/assets'
    stamp = stamp_of([res, assets, aars, manifest, __file__])
    stamp_file = f'{target}/resources.stamp'
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp:
        return
    # The support library's res (kept for the sliding panel's classes) clashes with androidx's: androidx's serves both.
    with_res = [(p, d) for p, d in libraries if os.path.isdir(f'{d}/res') and os.listdir(f'{d}/res')
                and not p.startswith('android.support.')]
    with_res.sort(key=lambda lib: FIRST.index(lib[0]) if lib[0] in FIRST else len(FIRST))
    dirs = [res]
    for package, dest in with_res:
        mended = f'{target}/res/{package}'
        mend_library_res(f'{dest}/res', mended)
        dirs.append(mended)
    packages = [COMMON_PACKAGE] + sorted({p for p, d in libraries if os.path.exists(f'{d}/R.txt') and os.path.getsize(f'{d}/R.txt')})
    gen = f'{target}/generated-sources/r'
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
               '-I', FRAMEWORK, '-J', gen, '-F', f'{target}/resources.ap_', '--extra-packages', ':'.join(packages)]
    for d in dirs:
        command += ['-S', d]
    if os.path.isdir(assets):
        command += ['-A', assets]
    subprocess.run(command, check=True)
    sources = glob.glob(f'{gen}/**/R.java', recursive=True)
    for source in sources:
        text = open(source).read()
        lstar = re.search(r'public static final int ColorStateListItem_lStar\s*=\s*(\d+);', text)
        if lstar and 'ColorStateListItem_android_lStar' not in text:
            text = text.replace(lstar.group(0), lstar.group(0) + f'\n        public static final int ColorStateListItem_android_lStar = {lstar.group(1)};')
            open(source, 'w').write(text)
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', classes] + sources, check=True)
    open(stamp_file, 'w').write(stamp)


def write_test_config():
    config = f'{target}/test-config/com/android/tools'
    os.makedirs(config, exist_ok=True)
    open(f'{config}/test_config.properties', 'w').write(
        f'android_merged_manifest={root}/src/main/AndroidManifest.xml\n'
        f'android_resource_apk={target}/resources.ap_\n'
        f'android_custom_package={APP_PACKAGE}\n')


os.makedirs(classes, exist_ok=True)
build_resources(unpack_aars())
write_test_config()
