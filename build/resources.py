#!/usr/bin/env python3
"""Compiles the app's and the libraries' resources with Debian's aapt (v1) for Robolectric.

Run by Maven (generate-sources) from the project root, after the AARs are copied to target/aars:
1. unpacks each AAR: its classes go to target/classes, its res/ is kept for aapt;
2. pins every resource that src/main/res defines to the id the hand-written R.java gives it;
3. runs aapt into target/resources.ap_ and the libraries' R classes into target/generated-sources/r;
4. aapt always makes `attr` type 0x01, where R.java has `anim`: anim is pinned at type SWAP and the two
   type ids are swapped afterwards in the .ap_ (resources.arsc and every binary XML) and the R classes;
5. fails when a resource ends up with another id than R.java's.
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

APP = 'com.evsano.happily'
R_JAVA = 'src/main/java/com/evsano/happily/R.java'
RES, ASSETS, MANIFEST = 'src/main/res', 'src/main/assets', 'src/main/AndroidManifest.xml'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
T = 'target'
SWAP = 0x02  # free type id where anim is pinned during aapt's run
FILE_TYPES = ('anim', 'color', 'drawable', 'font', 'layout', 'menu', 'raw', 'xml')


def hand_written_ids():
    ids, kind = {}, None
    for line in open(R_JAVA):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.match(r'\s*public static final int (\w+) = (0x[0-9a-fA-F]+);', line)
        if m:
            ids[(kind, m.group(1))] = int(m.group(2), 16)
    return ids


def defined_resources():
    found = set()
    for d in sorted(os.listdir(RES)):
        kind = d.split('-')[0]
        for f in sorted(os.listdir(os.path.join(RES, d))):
            path = os.path.join(RES, d, f)
            if kind == 'values':
                for e in ET.parse(path).getroot():
                    if e.tag in ('public', 'declare-styleable') or not isinstance(e.tag, str):
                        continue
                    found.add((e.get('type') if e.tag == 'item' else e.tag, e.get('name')))
                continue
            if kind in FILE_TYPES:
                found.add((kind, f.split('.')[0]))
            if f.endswith('.xml'):
                found.update(('id', n) for n in re.findall(r'@\+id/(\w+)', open(path).read()))
    return found


def unpack_aars():
    packages = []
    shutil.rmtree(os.path.join(T, 'aar'), ignore_errors=True)
    for aar in sorted(glob.glob(os.path.join(T, 'aars', '*.aar'))):
        out = os.path.join(T, 'aar', os.path.basename(aar)[:-4])
        zipfile.ZipFile(aar).extractall(out)
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(os.path.join(T, 'classes'), [n for n in z.namelist() if not n.startswith('META-INF/')])
        for values in glob.glob(os.path.join(out, 'res', 'values*', '*.xml')):
            text = open(values, encoding='utf-8').read()
            fixed = re.sub(r'<id name=', '<item type="id" name=', text)
            if fixed != text:
                open(values, 'w', encoding='utf-8').write(fixed)
        rtxt = os.path.join(out, 'R.txt')
        if os.path.isdir(os.path.join(out, 'res')) and os.path.exists(rtxt) and os.path.getsize(rtxt):
            packages.append((out, re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)))
    return packages


def swap(ref):
    if ref >> 24 == 0x7f and (ref >> 16) & 0xff in (1, SWAP):
        return (ref & 0xff00ffff) | ((SWAP if (ref >> 16) & 0xff == 1 else 1) << 16)
    return ref


def swap_value(buf, at):  # a Res_value: size(2) res0(1) dataType(1) data(4)
    if buf[at + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into('<I', buf, at + 4, swap(struct.unpack_from('<I', buf, at + 4)[0]))


def swap_arsc(buf):
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200:
            swap_package(buf, pos, hsize, size)
        pos += size


def swap_package(buf, start, hsize, size):
    type_strings = start + struct.unpack_from('<I', buf, start + 268)[0]
    count, _, flags = struct.unpack_from('<III', buf, type_strings + 8)
    offsets = type_strings + struct.unpack_from('<H', buf, type_strings + 2)[0]
    a, b = struct.unpack_from('<I', buf, offsets)[0], struct.unpack_from('<I', buf, offsets + 4 * (SWAP - 1))[0]
    struct.pack_into('<I', buf, offsets, b)
    struct.pack_into('<I', buf, offsets + 4 * (SWAP - 1), a)
    struct.pack_into('<I', buf, type_strings + 16, flags & ~1)
    pos = start + hsize
    while pos < start + size:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype in (0x0201, 0x0202):
            buf[pos + 8] = swap(0x7f000000 | buf[pos + 8] << 16) >> 16 & 0xff
        if ctype == 0x0201:
            entries, entries_start = struct.unpack_from('<II', buf, pos + 12)
            for i in range(entries):
                off = struct.unpack_from('<I', buf, pos + chsize + 4 * i)[0]
                if off == 0xffffffff:
                    continue
                e = pos + entries_start + off
                esize, eflags = struct.unpack_from('<HH', buf, e)
                if eflags & 1:
                    struct.pack_into('<I', buf, e + 8, swap(struct.unpack_from('<I', buf, e + 8)[0]))
                    for m in range(struct.unpack_from('<I', buf, e + 12)[0]):
                        at = e + esize + 12 * m
                        struct.pack_into('<I', buf, at, swap(struct.unpack_from('<I', buf, at)[0]))
                        swap_value(buf, at + 4)
                else:
                    swap_value(buf, e + esize)
        pos += csize


def swap_xml(buf):
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:
            for at in range(pos + hsize, pos + size, 4):
                struct.pack_into('<I', buf, at, swap(struct.unpack_from('<I', buf, at)[0]))
        elif ctype == 0x0102:
            ext = pos + hsize
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(attr_count):
                swap_value(buf, ext + attr_start + i * attr_size + 12)
        elif ctype == 0x0104:
            swap_value(buf, pos + hsize + 4)
        pos += size


def swap_apk(src, dst):
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, 'w') as zout:
        for info in zin.infolist():
            data = bytearray(zin.read(info))
            if info.filename == 'resources.arsc':
                swap_arsc(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                swap_xml(data)
            zout.writestr(info, bytes(data))


def swap_java(text):
    return re.sub(r'0x7f(0[0-9a-f])([0-9a-f]{4})',
                  lambda m: '0x%08x' % swap(int(m.group(0), 16)), text)


def main():
    ids = hand_written_ids()
    defined = defined_resources()
    missing = sorted(r for r in defined if r not in ids)
    if missing:
        sys.exit('resources that R.java does not name: %s' % missing)
    gen = os.path.join(T, 'gen-res', 'values')
    os.makedirs(gen, exist_ok=True)
    with open(os.path.join(gen, 'public.xml'), 'w') as out:
        out.write('<resources>\n')
        for kind, name in sorted(defined):
            rid = ids[(kind, name)]
            if kind == 'anim':
                rid = swap(rid)
            if kind == 'id':
                out.write('  <item type="id" name="%s"/>\n' % name)
            out.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, rid))
        out.write('</resources>\n')

    packages = unpack_aars()
    raw = os.path.join(T, 'r-raw')
    shutil.rmtree(raw, ignore_errors=True)
    os.makedirs(raw)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--no-crunch',
           '-M', MANIFEST, '-S', os.path.join(T, 'gen-res'), '-S', RES]
    for out, _ in packages:
        cmd += ['-S', os.path.join(out, 'res')]
    cmd += ['-A', ASSETS, '-I', FRAMEWORK, '-J', raw,
            '--extra-packages', ':'.join(sorted({p for _, p in packages})), '-F', os.path.join(T, 'resources-unswapped.ap_')]
    run = subprocess.run(cmd, capture_output=True, text=True)
    sys.stderr.write(''.join(l for l in (run.stdout + run.stderr).splitlines(True) if 'nothing matches overlay' not in l))
    if run.returncode:
        sys.exit('aapt failed')
    swap_apk(os.path.join(T, 'resources-unswapped.ap_'), os.path.join(T, 'resources.ap_'))

    generated = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(generated, ignore_errors=True)
    wrong = []
    for path in glob.glob(os.path.join(raw, '**', 'R.java'), recursive=True):
        text = swap_java(open(path).read())
        if os.path.relpath(path, raw) == os.path.join(*APP.split('.'), 'R.java'):
            got = {}
            kind = None
            for line in text.splitlines():
                m = re.match(r'\s*public static final class (\w+)', line)
                kind = m.group(1) if m else kind
                m = re.match(r'\s*public static final int (\w+)=(0x[0-9a-f]+);', line)
                if m:
                    got[(kind, m.group(1))] = int(m.group(2), 16)
            wrong = ['%s/%s: 0x%08x, R.java 0x%08x' % (k, n, got.get((k, n), 0), ids[(k, n)])
                     for k, n in sorted(defined) if got.get((k, n)) != ids[(k, n)]]
            continue
        dst = os.path.join(generated, os.path.relpath(path, raw))
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        open(dst, 'w').write(text)
    if wrong:
        sys.exit('resource ids differ from R.java:\n' + '\n'.join(wrong))


if __name__ == '__main__':
    main()
