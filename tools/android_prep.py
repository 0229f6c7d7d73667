#!/usr/bin/env python3
"""Prepare AAR dependencies for a plain Maven build (no Gradle, no Android SDK).

1. installs the tiny core extension (tools/aar-handler) that maps type "aar" -> file ".jar" on the class path;
2. lists the project's resolved dependency graph (mvn dependency:tree, which only needs POMs);
3. for every node whose POM has <packaging>aar</packaging>: fetches the .aar (one extra mvn call,
   outside the project so the extension is not active) and writes its classes.jar (+ libs/*.jar merged)
   into the local repository as <artifactId>-<version>.jar of the same coordinate;
4. extracts res/, assets/, AndroidManifest.xml and R.txt of every AAR into build/aars/ and writes
   build/aars/aars.tsv (package, dir, scope, coordinate) for tools/aapt_gen.py.
Usage: python3 tools/android_prep.py [extra mvn args, e.g. -o or -Dmaven.repo.local=DIR]
"""
import hashlib, io, os, re, shutil, subprocess, sys, tempfile, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, "build", "aars")
MVN_ARGS = sys.argv[1:]
EXT = ("local.androidbuild", "aar-as-jar", "1")
DEP_PLUGIN = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1"


def local_repo():
    for a in MVN_ARGS:
        if a.startswith("-Dmaven.repo.local="):
            return os.path.abspath(a.split("=", 1)[1])
    for s in (os.path.expanduser("~/.m2/settings.xml"),):
        if os.path.exists(s):
            m = re.search(r"<localRepository>\s*([^<]+?)\s*</localRepository>", open(s).read())
            if m:
                return os.path.expanduser(m.group(1))
    return os.path.expanduser("~/.m2/repository")


REPO = local_repo()


def gav_dir(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v)


def write_if_changed(path, data):
    if os.path.exists(path) and open(path, "rb").read() == data:
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    tmp = path + ".tmp"
    with open(tmp, "wb") as f:
        f.write(data)
    os.replace(tmp, path)


def install_extension():
    g, a, v = EXT
    d = gav_dir(g, a, v)
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w") as z:
        src = os.path.join(ROOT, "tools", "aar-handler", "META-INF", "plexus", "components.xml")
        zi = zipfile.ZipInfo("META-INF/plexus/components.xml", (1980, 1, 1, 0, 0, 0))
        z.writestr(zi, open(src, "rb").read())
    write_if_changed(os.path.join(d, f"{a}-{v}.jar"), buf.getvalue())
    pom = (f'<project><modelVersion>4.0.0</modelVersion><groupId>{g}</groupId>'
           f'<artifactId>{a}</artifactId><version>{v}</version></project>\n').encode()
    write_if_changed(os.path.join(d, f"{a}-{v}.pom"), pom)


def mvn(args, cwd):
    cmd = ["mvn", "-B", "-q"] + MVN_ARGS + args
    r = subprocess.run(cmd, cwd=cwd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout)
        sys.exit(f"android_prep: failed: {' '.join(cmd)} (in {cwd})")
    return r.stdout


def collect():
    os.makedirs(OUT, exist_ok=True)
    tgf = os.path.join(OUT, "deps.tgf")
    mvn([f"{DEP_PLUGIN}:tree", "-DoutputType=tgf", f"-DoutputFile={tgf}"], ROOT)
    nodes = []
    for line in open(tgf):
        line = line.strip()
        if line == "#":
            break
        parts = line.split(" ", 1)[1].split(":")
        if len(parts) == 5:
            g, a, t, v, scope = parts; c = ""
        elif len(parts) == 6:
            g, a, t, c, v, scope = parts
        else:
            continue  # the project itself
        nodes.append((g, a, t, c, v, scope))
    return nodes


def packaging(g, a, v):
    p = os.path.join(gav_dir(g, a, v), f"{a}-{v}.pom")
    if not os.path.exists(p):
        return None
    m = re.search(r"<packaging>\s*([^<\s]+)\s*</packaging>", open(p, encoding="utf-8", errors="replace").read())
    return m.group(1) if m else "jar"


def fetch_aars(coords):
    """Download .aar files in one mvn call, from a temp dir so the aar->jar extension is not loaded."""
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>aar</type>"
        f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
        for g, a, v in coords)
    pom = ('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
           '<groupId>local.androidbuild</groupId><artifactId>aar-fetch</artifactId><version>1</version>'
           f'<packaging>pom</packaging><dependencies>{deps}</dependencies></project>\n')
    with tempfile.TemporaryDirectory(prefix="aar-fetch-") as d:
        open(os.path.join(d, "pom.xml"), "w").write(pom)
        mvn([f"{DEP_PLUGIN}:resolve"], d)


def convert(g, a, v):
    """classes.jar (+ libs/*.jar) of the .aar -> <a>-<v>.jar in the local repository."""
    d = gav_dir(g, a, v)
    aar = os.path.join(d, f"{a}-{v}.aar")
    jar = os.path.join(d, f"{a}-{v}.jar")
    marker = jar + ".from-aar"
    digest = hashlib.sha1(open(aar, "rb").read()).hexdigest()
    if os.path.exists(jar) and os.path.exists(marker) and open(marker).read() == digest:
        return False
    buf = io.BytesIO()
    seen = set()
    with zipfile.ZipFile(aar) as z, zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as out:
        inner = [n for n in z.namelist() if n == "classes.jar"] + sorted(
            n for n in z.namelist() if n.startswith("libs/") and n.endswith(".jar"))
        for n in inner:
            with zipfile.ZipFile(io.BytesIO(z.read(n))) as cj:
                for e in cj.infolist():
                    if e.filename in seen or e.is_dir():
                        continue
                    seen.add(e.filename)
                    out.writestr(e, cj.read(e.filename))
    write_if_changed(jar, buf.getvalue())
    open(marker, "w").write(digest)
    return True


def extract_res(g, a, v, scope):
    aar = os.path.join(gav_dir(g, a, v), f"{a}-{v}.aar")
    dest = os.path.join(OUT, f"{g}__{a}__{v}")
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        has_res = any(n.startswith("res/") and not n.endswith("/") for n in names)
        manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace") if "AndroidManifest.xml" in names else ""
        m = re.search(r'package="([^"]+)"', manifest)
        pkg = m.group(1) if m else ""
        rtxt = z.read("R.txt").decode() if "R.txt" in names else ""
        if not os.path.isdir(dest):
            tmp = dest + ".tmp"
            shutil.rmtree(tmp, ignore_errors=True)
            for n in names:
                if n.startswith(("res/", "assets/")) or n in ("AndroidManifest.xml", "R.txt"):
                    z.extract(n, tmp)
            normalize_res(os.path.join(tmp, "res"))
            os.replace(tmp, dest)
    return pkg, dest, has_res, bool(rtxt.strip())


# <attr format="dimension" name="android:translationX"/> inside a styleable: aapt v1 says "already defined"
FW_ATTR_FORMAT = re.compile(r'<attr\s+(?:format="[^"]*"\s+name="android:(\w+)"|name="android:(\w+)"\s+format="[^"]*")\s*/>')
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>|<id\s+name="([^"]+)"\s*>\s*</id>')


FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
_FW = None


def framework_attrs():
    """Names of the attrs that Debian's framework-res.apk (Android 10, API 29) defines."""
    global _FW
    if _FW is None:
        out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], stdout=subprocess.PIPE, text=True, check=True).stdout
        _FW = set(re.findall(r"spec resource 0x[0-9a-f]+ android:attr/(\w+)", out))
    return _FW


STYLEABLE = re.compile(r'(<declare-styleable\s+name="([^"]+)"\s*>)(.*?)(</declare-styleable>)', re.S)
NEW_ATTR = re.compile(r'\s*<attr\s+name="android:(\w+)"\s*/>')
NEW_ITEM = re.compile(r'\s*<item\s+name="android:(\w+)"[^>]*>[^<]*</item>')


def strip_new_framework_attrs(s, removed):
    """aapt v1 links against API 29: drop references to newer android: attrs (e.g. android:lStar, API 31).
    Styleable entries are recorded so that tools/aapt_gen.py puts them back into R.java with their real ids."""
    fw = framework_attrs()
    def fix_styleable(m):
        def drop(a):
            if a.group(1) in fw:
                return a.group(0)
            removed.append((m.group(2), a.group(1)))
            return ""
        return m.group(1) + NEW_ATTR.sub(drop, m.group(3)) + m.group(4)
    s = STYLEABLE.sub(fix_styleable, s)
    return NEW_ITEM.sub(lambda a: a.group(0) if a.group(1) in fw else "", s)


def normalize_res(res):
    """Rewrite aapt2-only syntax that aapt v1 rejects, in the extracted copy."""
    if not os.path.isdir(res):
        return
    removed = []
    inline_macros(res)
    for d in os.listdir(res):
        if d.startswith("layout"):
            # a forward reference (@id/x before the view that declares @+id/x) is an error in aapt v1
            for fn in os.listdir(os.path.join(res, d)):
                f = os.path.join(res, d, fn)
                s = open(f, encoding="utf-8").read()
                if '"@id/' in s:
                    open(f, "w", encoding="utf-8").write(s.replace('"@id/', '"@+id/'))
        if not d.startswith("values"):
            continue
        for fn in os.listdir(os.path.join(res, d)):
            f = os.path.join(res, d, fn)
            s = open(f, encoding="utf-8").read()
            t = ID_TAG.sub(lambda m: '<item type="id" name="%s"/>' % (m.group(1) or m.group(2)), s)
            t = FW_ATTR_FORMAT.sub(lambda m: '<attr name="android:%s"/>' % (m.group(1) or m.group(2)), t)
            t = strip_new_framework_attrs(t, removed)
            if t != s:
                open(f, "w", encoding="utf-8").write(t)
    with open(os.path.join(os.path.dirname(res), "removed-framework-attrs.tsv"), "w") as out:
        out.writelines(f"{st}\t{a}\n" for st, a in removed)


MACRO = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>([^<]*)</macro>')


def inline_macros(res):
    """<macro> (aapt2, material >= 1.7): put each macro's value where @macro/name is used, and drop the definitions."""
    files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
    macros = {}
    for f in files:
        macros.update(MACRO.findall(open(f, encoding="utf-8").read()))
    if not macros:
        return
    for f in files:
        s = open(f, encoding="utf-8").read()
        t = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)].strip(), MACRO.sub("", s))
        if t != s:
            open(f, "w", encoding="utf-8").write(t)


def framework_attr_ids(names):
    """Public ids of android.R.attr.<name> from the android-all jar the code compiles against."""
    jars = [os.path.join(d, f) for d, _, fs in os.walk(os.path.join(REPO, "org", "robolectric", "android-all"))
            for f in fs if f.endswith(".jar")]
    if not jars:
        mvn(["dependency:resolve", "-DincludeArtifactIds=android-all"], ROOT)
        return framework_attr_ids(names)
    out = subprocess.run(["javap", "-constants", "-cp", sorted(jars)[-1], "android.R$attr"],
                         stdout=subprocess.PIPE, text=True, check=True).stdout
    ids = dict(re.findall(r"int (\w+) = (-?\d+);", out))
    missing = names - ids.keys()
    if missing:
        sys.exit(f"android_prep: attrs unknown to android-all too: {missing}")
    return {n: int(ids[n]) for n in names}


def main():
    install_extension()
    nodes = collect()
    no_pom = [f"{g}:{a}:{v}" for g, a, t, c, v, s in nodes if packaging(g, a, v) is None]
    if no_pom:
        sys.exit("android_prep: no POM in any repository for: " + ", ".join(no_pom) +
                 "\n  (pick versions that exist; pin them in <dependencyManagement>)")
    aars = []
    for g, a, t, c, v, scope in nodes:
        if t == "aar" or packaging(g, a, v) == "aar":
            aars.append((g, a, v, scope))
    missing = [(g, a, v) for g, a, v, _ in aars if not os.path.exists(os.path.join(gav_dir(g, a, v), f"{a}-{v}.aar"))]
    if missing:
        fetch_aars(missing)
    converted = sum(convert(g, a, v) for g, a, v, _ in aars)
    rows = []
    for g, a, v, scope in aars:
        pkg, dest, has_res, has_r = extract_res(g, a, v, scope)
        rows.append(f"{pkg}\t{dest}\t{scope}\t{g}:{a}:{v}\t{int(has_res)}\t{int(has_r)}")
    write_if_changed(os.path.join(OUT, "aars.tsv"), ("\n".join(rows) + "\n").encode())
    removed = set()
    for row in rows:
        f = os.path.join(row.split("\t")[1], "removed-framework-attrs.tsv")
        if os.path.exists(f):
            removed |= {tuple(l.rstrip("\n").split("\t")) for l in open(f) if l.strip()}
    ids = framework_attr_ids({a for _, a in removed}) if removed else {}
    write_if_changed(os.path.join(OUT, "removed-framework-attrs.tsv"),
                     "".join(f"{st}\t{a}\t{ids[a]}\n" for st, a in sorted(removed)).encode())
    print(f"android_prep: {len(nodes)} dependencies, {len(aars)} AARs ({len(missing)} fetched, {converted} converted); local repo {REPO}")


if __name__ == "__main__":
    main()
