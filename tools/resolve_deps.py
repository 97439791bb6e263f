#!/usr/bin/env python3
"""Computes the flat, pinned dependency list of pom.xml once, the way Gradle would.

Maven's own resolution of Google's POMs fails (exact-range pins, AAR dependencies named without a
type, misaligned groups). This walks each root's Gradle module metadata (or its POM where none is
published), lets the highest version win, applies the dependencyConstraints of every artifact in the
graph, and prints one <dependency> per artifact with its type and an exclusion of everything.
Usage: tools/resolve_deps.py roots.txt > deps.xml   (roots: group:artifact:version, one a line)
"""
import concurrent.futures, json, os, re, subprocess, sys, xml.etree.ElementTree as ET

REPO = os.path.expanduser('~/.m2/repository')
SKIP = {('org.jetbrains.kotlin', 'kotlin-stdlib-common')}


def path(g, a, v, ext):
    return os.path.join(REPO, g.replace('.', '/'), a, v, f'{a}-{v}.{ext}')


def fetch(g, a, v, ext):
    p = path(g, a, v, ext)
    if not os.path.exists(p) and not os.path.exists(p + '.missing'):
        r = subprocess.run(['mvn', '-q', '-o' if os.environ.get('OFFLINE') else '-B',
                            'dependency:get', f'-Dartifact={g}:{a}:{v}:{ext}', '-Dtransitive=false'],
                           capture_output=True, text=True)
        if r.returncode != 0 or not os.path.exists(p):
            os.makedirs(os.path.dirname(p), exist_ok=True)
            open(p + '.missing', 'w').close()
    return p if os.path.exists(p) else None


def vkey(v):
    parts = re.split(r'[.\-]', v)
    key = []
    for x in parts:
        if x.isdigit():
            key.append((2, int(x), ''))
        else:
            rank = 0 if re.match(r'(alpha|beta|rc|m|dev|eap)', x.lower()) else 1
            key.append((rank, 0, x))
    key.append((1, 0, ''))
    return key


def ver(spec):
    if spec is None:
        return None
    v = spec.get('strictly') or spec.get('requires') or spec.get('prefers')
    if v and v[0] in '[(':
        v = v.strip('[]()').split(',')[0]
    return v


def pick_variant(mod):
    best = None
    for var in mod.get('variants', []):
        at = var.get('attributes', {})
        usage = at.get('org.gradle.usage', '')
        plat = at.get('org.jetbrains.kotlin.platform.type', '')
        cat = at.get('org.gradle.category', 'library')
        if cat != 'library' or usage not in ('java-runtime', 'java-api'):
            continue
        if plat and plat not in ('androidJvm', 'jvm'):
            continue
        if 'debug' in var.get('name', '').lower() and 'release' not in var.get('name', '').lower():
            continue
        score = (usage == 'java-runtime') * 4 + (plat == 'androidJvm') * 2 + (plat == 'jvm')
        if best is None or score > best[0]:
            best = (score, var)
    return best[1] if best else None


def props_of(root, ns):
    props = {}
    pe = root.find(f'{ns}properties')
    if pe is not None:
        for c in pe:
            props[c.tag.replace(ns, '')] = (c.text or '').strip()
    return props


def read_pom(g, a, v, depth=0):
    p = fetch(g, a, v, 'pom')
    if not p:
        return None
    root = ET.parse(p).getroot()
    ns = root.tag[:root.tag.index('}') + 1] if root.tag.startswith('{') else ''
    props, managed = {}, {}
    par = root.find(f'{ns}parent')
    if par is not None and depth < 6:
        pg, pa, pv = (par.findtext(f'{ns}{k}') for k in ('groupId', 'artifactId', 'version'))
        parent = read_pom(pg, pa, pv, depth + 1)
        if parent:
            props.update(parent['props'])
            managed.update(parent['managed'])
    props.update(props_of(root, ns))
    props.update({'project.version': v, 'pom.version': v, 'version': v, 'project.groupId': g})

    def sub(s):
        for _ in range(5):
            s2 = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')
            if s2 == s:
                break
            s = s2
        return s
    for d in root.findall(f'{ns}dependencyManagement/{ns}dependencies/{ns}dependency'):
        dg, da, dv = (sub(d.findtext(f'{ns}{k}')) for k in ('groupId', 'artifactId', 'version'))
        if d.findtext(f'{ns}scope') == 'import' and depth < 6:
            bom = read_pom(dg, da, dv, depth + 1)
            if bom:
                managed.update(bom['managed'])
        else:
            managed[(dg, da)] = dv
    deps = []
    for d in root.findall(f'{ns}dependencies/{ns}dependency'):
        scope = d.findtext(f'{ns}scope') or 'compile'
        if scope not in ('compile', 'runtime') or (d.findtext(f'{ns}optional') or '') == 'true':
            continue
        dg, da = sub(d.findtext(f'{ns}groupId')), sub(d.findtext(f'{ns}artifactId'))
        dv = sub(d.findtext(f'{ns}version')) or managed.get((dg, da))
        deps.append((dg, da, dv, d.findtext(f'{ns}type')))
    packaging = sub(root.findtext(f'{ns}packaging') or 'jar')
    return {'props': props, 'managed': managed, 'deps': deps, 'packaging': packaging}


def describe(g, a, v):
    """-> (type or None for no artifact, [deps (g,a,v)], [constraints (g,a,v)], redirect)"""
    m = fetch(g, a, v, 'module')
    if m:
        mod = json.load(open(m))
        var = pick_variant(mod)
        if var is None:
            return None, [], [], None
        if 'available-at' in var:
            at = var['available-at']
            return None, [], [], (at['group'], at['module'], at['version'])
        files = [f['name'] for f in var.get('files', [])]
        typ = 'aar' if any(f.endswith('.aar') for f in files) else ('jar' if files else None)
        deps = [(d['group'], d['module'], ver(d.get('version'))) for d in var.get('dependencies', [])]
        cons = [(d['group'], d['module'], ver(d.get('version'))) for d in var.get('dependencyConstraints', [])]
        return typ, deps, cons, None
    pom = read_pom(g, a, v)
    if pom is None:
        return 'missing', [], [], None
    typ = {'bundle': 'jar', 'pom': None}.get(pom['packaging'], pom['packaging'])
    return typ, [(dg, da, dv) for dg, da, dv, _ in pom['deps']], [], None


def main():
    roots = [l.split('#')[0].strip() for l in open(sys.argv[1])]
    roots = [tuple(r.split(':')) for r in roots if r]
    chosen = {}       # (g,a) -> version
    constraints = {}  # (g,a) -> highest constrained version
    info = {}
    for g, a, v in roots:
        chosen[(g, a)] = v
    changed = True
    pool = concurrent.futures.ThreadPoolExecutor(8)
    while changed:
        changed = False
        todo = [(g, a, v) for (g, a), v in chosen.items() if (g, a, v) not in info]
        for key, res in zip(todo, pool.map(lambda t: describe(*t), todo)):
            info[key] = res
        for (g, a), v in list(chosen.items()):
            typ, deps, cons, redir = info[(g, a, v)]
            for dg, da, dv in deps + ([redir] if redir else []):
                if not dv or (dg, da) in SKIP:
                    continue
                if (dg, da) not in chosen or vkey(dv) > vkey(chosen[(dg, da)]):
                    chosen[(dg, da)] = dv
                    changed = True
            for cg, ca, cv in cons:
                if cv and ((cg, ca) not in constraints or vkey(cv) > vkey(constraints[(cg, ca)])):
                    constraints[(cg, ca)] = cv
        for ga, cv in constraints.items():
            if ga in chosen and vkey(cv) > vkey(chosen[ga]):
                chosen[ga] = cv
                changed = True
    out = []
    for (g, a), v in sorted(chosen.items()):
        typ = info[(g, a, v)][0]
        if typ is None:
            continue
        if typ == 'missing':
            print(f'<!-- missing: {g}:{a}:{v} -->', file=sys.stderr)
            continue
        out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>'
                   f'<version>{v}</version>' + (f'<type>{typ}</type>' if typ != 'jar' else '') +
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   '</exclusion></exclusions></dependency>')
    print('\n'.join(out))


if __name__ == '__main__':
    main()
