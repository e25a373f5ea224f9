"""Unpacks each AAR that maven-dependency-plugin copied to target/aars/ into target/aar/<name>/
(res/, AndroidManifest.xml for the app's aapt step) and its classes.jar (and libs/*.jar) into target/classes."""
import glob, io, os, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, 'classes')
for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
    name = os.path.basename(aar)[:-len('.aar')]
    out = os.path.join(target, 'aar', name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    for member in jar.namelist():
                        if member.startswith('META-INF/') and member.endswith(('.SF', '.RSA', '.DSA', 'MANIFEST.MF')):
                            continue
                        if member == 'module-info.class':
                            continue
                        jar.extract(member, classes)
