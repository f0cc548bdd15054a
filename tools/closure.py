#!/usr/bin/env python3
"""Flatten the dependency closure of AndroidX/Material AARs for Maven.

Maven cannot resolve these graphs by itself: Material and many AndroidX POMs name
AAR dependencies without <type>aar</type> (Maven then looks for a .jar that does
not exist) and AndroidX POMs pin siblings with exact ranges [x,x] that conflict.
This script reads the POMs (fetching missing ones with mvn), takes the highest
version asked for each group:artifact (as Gradle would), takes the type from the
target POM's packaging, and prints one <dependency> per artifact with all
transitive dependencies excluded, ready to paste into pom.xml, dependents before their
dependencies (Maven keeps that order, and AndroidRes.java gives it to aapt as overlay priority).

usage: tools/closure.py [=group:version ...] g:a:v [g:a:v ...]   (roots; -android/-jvm names for KMP)
  =group:version pins every artifact of that group that is not a root to that version, whatever asks for
  (the app's Kotlin overrides Observer<T>.onChanged(T?), which needs lifecycle < 2.6).
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
ALIGN = ['org.jetbrains.kotlinx:kotlinx-coroutines-']

def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r'[.\-]', v)]

def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def fetch(coords):
    """download the POMs of coords (g,a,v) in one Maven run"""
    coords = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not coords: return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   for g, a, v in coords)
    d = tempfile.mkdtemp()
    open(f'{d}/pom.xml', 'w').write('<project><modelVersion>4.0.0</modelVersion><groupId>t</groupId><artifactId>t</artifactId>'
                                     f'<version>1</version><dependencies>{deps}</dependencies></project>')
    subprocess.run(['mvn', '-q', '-f', f'{d}/pom.xml', 'dependency:resolve'], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)

def read(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        return None
    root = ET.parse(p).getroot()
    t = lambda e, n, d=None: (e.findtext(NS + n) or d)
    props = {'project.version': v, 'pom.version': v, 'project.groupId': g}
    for e in root.findall(f'{NS}properties/*'):
        props[e.tag.replace(NS, '')] = e.text or ''
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')
    deps, cons = [], []
    for d in root.findall(f'{NS}dependencyManagement/{NS}dependencies/{NS}dependency'):
        if t(d, 'scope') != 'import' and t(d, 'groupId') == g:   # AndroidX aligns a group's versions
            cons.append((t(d, 'groupId'), t(d, 'artifactId'), sub(t(d, 'version', ''))))
    for d in root.findall(f'{NS}dependencies/{NS}dependency'):
        if t(d, 'scope', 'compile') not in ('compile', 'runtime') or t(d, 'optional') == 'true':
            continue
        dv = sub(t(d, 'version', ''))
        m = re.fullmatch(r'\[([^,\]]+)(,[^\]]*)?\]', dv)
        deps.append((t(d, 'groupId'), t(d, 'artifactId'), m.group(1) if m else dv))
    return t(root, 'packaging', 'jar'), deps, cons

PINS = {}

def main(roots):
    for r in [r for r in roots if r.startswith('=')]:
        g, v = r[1:].split(':')
        PINS[g] = v
    roots = [r for r in roots if not r.startswith('=')]
    want = {}                       # (g,a) -> version
    for r in roots:
        g, a, v = r.split(':')
        want[(g, a)] = v
    rootv = dict(want)
    done, cons, missing = {}, {}, set()
    while True:
        for ga, v in cons.items():       # a constraint counts once the artifact is wanted
            if ga in want and vkey(v) > vkey(want[ga]): want[ga] = v
        for fam in ALIGN:                # families published together but without constraints in their POMs
            vs = [v for (g, a), v in want.items() if f'{g}:{a}'.startswith(fam)]
            for (g, a) in want:
                if f'{g}:{a}'.startswith(fam): want[(g, a)] = max(vs, key=vkey)
        for (g, a) in want:
            if g in PINS: want[(g, a)] = rootv.get((g, a), PINS[g])   # a root's own version wins
        todo = [(g, a, v) for (g, a), v in want.items() if done.get((g, a)) != v]
        if not todo: break
        fetch(todo)
        for g, a, v in todo:
            done[(g, a)] = v
            info = read(g, a, v)
            if info is None:
                missing.add(f'{g}:{a}:{v}'); continue
            for cg, ca, cv in info[2]:
                if cv and vkey(cv) > vkey(cons.get((cg, ca), '0')): cons[(cg, ca)] = cv
            for dg, da, dv in info[1]:
                if not dv: continue
                old = want.get((dg, da))
                if old is None or vkey(dv) > vkey(old):
                    want[(dg, da)] = dv
    for m in sorted(missing):
        if m.split(':')[2] == want[tuple(m.split(':')[:2])]:
            print(f'NOT IN THE REGISTRY: {m}', file=sys.stderr)
    order, seen = [], set()          # dependents before their dependencies: aapt's -S order is overlay priority
    def visit(ga):
        if ga in seen or ga not in want: return
        seen.add(ga)
        info = read(*ga, want[ga])
        for dg, da, _ in (info[1] if info else []): visit((dg, da))
        order.append(ga)
    for r in roots: visit(tuple(r.split(':')[:2]))
    for ga in sorted(want): visit(ga)
    for (g, a) in reversed(order):
        v = want[(g, a)]
        pk = read(g, a, v)[0] if read(g, a, v) else 'jar'
        typ = '<type>aar</type>' if pk == 'aar' else ''
        print(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}'
              '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')

if __name__ == '__main__':
    main(sys.argv[1:])
