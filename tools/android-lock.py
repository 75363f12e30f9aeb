#!/usr/bin/env python3
"""Flatten the Android (AndroidX / Material) dependency graph the way Gradle would
(highest version wins, POM <dependencyManagement> constraints honoured) and write it
into pom.xml between the GENERATED markers as explicit, pinned dependencies with
<exclusions>*:*</exclusions>, so Maven never sees AndroidX version ranges like [1.7.1]
nor Material's untyped (=jar) references to AARs.

Roots: tools/android-roots.txt, one groupId:artifactId:version per line;
!groupId:artifactId lines name artifacts never to include (e.g. a -desktop/-jvm twin of an -android AAR).
Only groups androidx.* and com.google.android.material are expanded; every other
artifact they reference (kotlin, kotlinx, jspecify, guava ...) is emitted as a normal
dependency (Maven resolves its own transitive deps).  POMs are fetched through Maven
(dependency:resolve on a scratch pom), then read from ~/.m2.

Usage: python3 tools/android-lock.py   (from the project root)
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

M2 = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
ROOTS = "tools/android-roots.txt"
POM = "pom.xml"
BEGIN = "<!-- BEGIN GENERATED android-lock.py -->"
END = "<!-- END GENERATED android-lock.py -->"


# Android libraries whose POMs name AARs (often untyped): flattened like AndroidX
EXPAND = ("androidx.", "com.google.android.material", "com.github.bumptech.glide", "io.coil-kt",
          "com.guolindev.permissionx", "com.geyifeng.immersionbar", "com.makeramen")


def expand(g):
    return g.startswith(EXPAND)


def vkey(v):
    out = []
    for p in re.split(r"[.\-]", v):
        m = re.match(r"^(\d+)$", p)
        if m:
            out.append((1, int(p), ""))
        else:
            m = re.match(r"^([a-zA-Z]+)(\d*)$", p)
            rank = {"dev": -5, "alpha": -4, "beta": -3, "rc": -2}.get(m.group(1).lower() if m else "", -1)
            out.append((0, rank, int(m.group(2)) if m and m.group(2) else 0))
    out.append((0, 0, 0))  # release > pre-release
    return out


def vmax(a, b):
    if a is None:
        return b
    if b is None:
        return a
    return a if vkey(a) >= vkey(b) else b


def clean_version(v):
    v = v.strip()
    if v.startswith("[") or v.startswith("("):
        v = v.strip("[]()").split(",")[0].strip()
    return v


def pom_path(g, a, v):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


def strip_ns(root):
    for el in root.iter():
        if "}" in el.tag:
            el.tag = el.tag.split("}", 1)[1]
    return root


_cache = {}


def load(g, a, v):
    key = (g, a, v)
    if key in _cache:
        return _cache[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        return None
    root = strip_ns(ET.parse(p).getroot())
    packaging = (root.findtext("packaging") or "jar").strip()
    deps, cons = [], []
    for d in root.findall("./dependencies/dependency"):
        scope = (d.findtext("scope") or "compile").strip()
        if scope in ("test", "provided", "system") or (d.findtext("optional") or "").strip() == "true":
            continue
        ver = d.findtext("version")
        if not ver or "${" in ver:
            continue
        deps.append((d.findtext("groupId").strip(), d.findtext("artifactId").strip(), clean_version(ver)))
    for d in root.findall("./dependencyManagement/dependencies/dependency"):
        ver = d.findtext("version")
        if ver and "${" not in ver and (d.findtext("type") or "jar") != "pom":
            cons.append((d.findtext("groupId").strip(), d.findtext("artifactId").strip(), clean_version(ver)))
    _cache[key] = (packaging, deps, cons)
    return _cache[key]


def fetch(missing):
    """Download POMs through Maven itself (no other client)."""
    with tempfile.TemporaryDirectory() as tmp:
        deps = "\n".join(
            f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
            f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
            f"</exclusion></exclusions></dependency>" for g, a, v in sorted(missing))
        with open(os.path.join(tmp, "pom.xml"), "w") as f:
            f.write(f"""<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>tmp</groupId><artifactId>fetch-poms</artifactId><version>1</version><packaging>pom</packaging>
<dependencies>{deps}</dependencies></project>""")
        r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(tmp, "pom.xml"), "dependency:resolve"],
                           capture_output=True, text=True)
        if r.returncode != 0 and len(missing) > 1:  # find out which one(s) really are missing
            for m in missing:
                fetch({m})
        elif r.returncode != 0:
            print(r.stdout[-1500:], file=sys.stderr)


def main():
    roots, drop = [], set()
    for line in open(ROOTS):
        line = line.split("#", 1)[0].strip()
        if line.startswith("!"):  # !group:artifact = never include (duplicate variant etc.)
            drop.add(tuple(line[1:].split(":")[:2]))
        elif line:
            g, a, v = line.split(":")[:3]
            roots.append((g, a, v))
    for _ in range(30):
        sel = {}
        for g, a, v in roots:
            sel[(g, a)] = vmax(sel.get((g, a)), v)
        missing = set()
        changed = True
        while changed:
            changed = False
            cons = {}
            for (g, a), v in list(sel.items()):
                if not expand(g):
                    continue
                info = load(g, a, v)
                if info is None:
                    continue
                for dg, da, dv in info[1]:
                    if (dg, da) in drop:
                        continue
                    nv = vmax(sel.get((dg, da)), dv)
                    if nv != sel.get((dg, da)):
                        sel[(dg, da)] = nv
                        changed = True
                for cg, ca, cv in info[2]:
                    cons[(cg, ca)] = vmax(cons.get((cg, ca)), cv)
            for ga, cv in cons.items():  # Gradle-style constraints: only for GAs in the graph
                if ga in sel and vmax(sel[ga], cv) != sel[ga]:
                    sel[ga] = cv
                    changed = True
        missing = {(g, a, v) for (g, a), v in sel.items() if load(g, a, v) is None}
        if missing:
            print(f"fetching {len(missing)} POMs through Maven ...", file=sys.stderr)
            fetch(missing)
            still = [m for m in missing if not os.path.exists(pom_path(*m))]
            if still:
                sys.exit(f"cannot fetch POMs: {still}")
            continue
        break
    # keep only what is reachable from the roots with the selected versions
    reach, stack = set(), [(g, a) for g, a, _ in roots]
    while stack:
        ga = stack.pop()
        if ga in reach:
            continue
        reach.add(ga)
        if expand(ga[0]):
            for dg, da, _ in load(ga[0], ga[1], sel[ga])[1]:
                if (dg, da) not in drop:
                    stack.append((dg, da))
    lines = []
    for g, a in sorted(reach):
        v = sel[(g, a)]
        if expand(g):
            packaging = load(g, a, v)[0]
            t = "aar" if packaging == "aar" else "jar"
            typ = "<type>aar</type>" if t == "aar" else ""
            lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}"
                         f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
        else:  # not flattened: Maven resolves its transitive deps
            typ = "<type>aar</type>" if load(g, a, v)[0] == "aar" else ""
            lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}</dependency>")
    text = open(POM).read()
    i, j = text.index(BEGIN), text.index(END)
    text = text[:i + len(BEGIN)] + "\n" + "\n".join(lines) + "\n    " + text[j:]
    open(POM, "w").write(text)
    print(f"wrote {len(lines)} pinned dependencies into {POM}", file=sys.stderr)


if __name__ == "__main__":
    main()
