"""Links the app's resources with the unpacked AARs' resources using Debian's aapt (v1).

Writes R.java for pro.nortatix.mediaplayer and every AAR package to <target>/generated-sources/r,
the resource apk that Robolectric loads to <target>/resources.ap_, and Robolectric's
com/android/tools/test_config.properties to <target>/robolectric/.
The AAR resources are copied and adjusted for this older aapt first (see GUIDE: build facts)."""
import glob, os, re, shutil, subprocess, sys

basedir, target = sys.argv[1], sys.argv[2]
src = os.path.normpath(os.path.join(basedir, '..', 'src', 'main'))
aars = os.path.normpath(os.path.join(basedir, '..', 'libs', 'target', 'aar'))
framework = '/usr/share/android-framework-res/framework-res.apk'
work = os.path.join(target, 'aapt-res')
gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(work, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)

res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(aars, '*'))):
    manifest = os.path.join(aar, 'AndroidManifest.xml')
    if not os.path.exists(manifest):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    if package not in packages:
        packages.append(package)
    if not os.path.isdir(os.path.join(aar, 'res')):
        continue
    out = os.path.join(work, os.path.basename(aar))
    shutil.copytree(os.path.join(aar, 'res'), out)
    res_dirs.append(out)
    for path in glob.glob(os.path.join(out, '*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        fixed = text
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            fixed = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', fixed)
            fixed = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', fixed)
            fixed = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                           lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), fixed)
            fixed = re.sub(r'\s*<attr\s+name="android:lStar"\s*/>', '', fixed)
        elif os.path.basename(os.path.dirname(path)).startswith('layout'):
            fixed = fixed.replace('"@id/', '"@+id/')
        if fixed != text:
            open(path, 'w', encoding='utf-8').write(fixed)

cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '--extra-packages', ':'.join(p for p in packages if p != 'pro.nortatix.mediaplayer'),
       '-M', os.path.join(src, 'AndroidManifest.xml'), '-S', os.path.join(src, 'res')]
for d in res_dirs:
    cmd += ['-S', d]
cmd += ['-I', framework, '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
subprocess.run(cmd, check=True)

# core's <attr name="android:lStar"/> (API 31) is unknown to that framework-res: put it back in each R's
# ColorStateListItem styleable, after android:alpha (0x0101031f), and shift the indexes after it.
for r in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
    text = open(r, encoding='utf-8').read()
    m = re.search(r'ColorStateListItem\s*=\s*\{([^}]*)\};', text)
    if not m or '0x01010647' in m.group(1):
        continue
    ids = [x.strip() for x in m.group(1).split(',') if x.strip()]
    at = ids.index('0x0101031f') + 1
    ids.insert(at, '0x01010647')
    text = text[:m.start(1)] + ' ' + ', '.join(ids) + ' ' + text[m.end(1):]
    def shift(f):
        return f.group(1) + str(int(f.group(2)) + 1 if int(f.group(2)) >= at else int(f.group(2))) + ';'
    text = re.sub(r'(public static (?:final )?int ColorStateListItem_\w+\s*=\s*)(\d+);', shift, text)
    text = re.sub(r'(public static (?:final )?int ColorStateListItem_android_alpha\s*=\s*\d+;)',
                  r'\1\n        public static final int ColorStateListItem_android_lStar = %d;' % at, text, count=1)
    open(r, 'w', encoding='utf-8').write(text)

props = os.path.join(target, 'robolectric', 'com', 'android', 'tools')
os.makedirs(props, exist_ok=True)
with open(os.path.join(props, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
    f.write('android_merged_manifest=%s\n' % os.path.join(src, 'AndroidManifest.xml'))
    f.write('android_custom_package=pro.nortatix.mediaplayer\n')
