#!/usr/bin/env python3
"""Developer tool (args: [build dir] [list file]): runs `mvn clean compile` and adds each first-commit file that fails to compile to
excluded-sources.txt, until the rest compiles (see README)."""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
LIST = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(ROOT, 'excluded-sources.txt')
SRC = os.path.join(ROOT, 'src/main/java') + '/'
INC = os.path.join(TARGET, 'included-sources') + '/'


def listed():
    return [l.strip() for l in open(LIST) if l.strip() and not l.startswith('#')]


def failing(out):
    bad = set()
    for m in re.finditer(r'^(?:e: |\[ERROR\] )file://(\S+?\.kt):\d+', out, re.M):
        bad.add(m.group(1))
    for m in re.finditer(r'^\[ERROR\] (/\S+?\.(?:java|kt)):\[?\d+', out, re.M):
        bad.add(m.group(1))
    rel = set()
    for p in bad:
        p = os.path.realpath(p) if os.path.islink(p) else p
        if p.startswith(INC):
            p = SRC + p[len(INC):]
        if p.startswith(SRC):
            rel.add(os.path.relpath(p, ROOT))
    return rel


def main():
    for round_ in range(200):
        r = subprocess.run(['mvn', '-B', '-o', 'clean', 'compile', f'-Dbuild.dir={TARGET}', f'-Dexcluded.list={LIST}'],
                           cwd=ROOT, capture_output=True, text=True)
        out = r.stdout + r.stderr
        open(os.path.join(TARGET, 'last-compile.log'), 'w').write(out)
        if r.returncode == 0:
            print(f'round {round_}: compiles, {len(listed())} listed out')
            return
        bad = failing(out) - set(listed())
        if not bad:
            sys.exit(f'round {round_}: the build fails outside the listable sources; see target/last-compile.log')
        print(f'round {round_}: {len(bad)} more files out')
        with open(LIST, 'a') as f:
            for p in sorted(bad):
                f.write(p + '\n')


if __name__ == '__main__':
    main()
