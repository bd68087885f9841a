#!/usr/bin/env python3
"""Merge Android res/ directories into one, the way aapt v1 (Debian's aapt) can digest it.

usage: mergeres.py merge OUT_DIR RENAMES_FILE [s:]RES_DIR...
         (first RES_DIR = highest priority, i.e. the app's; "s:" marks the old support family)
       mergeres.py patch-r R_SRC_DIR RENAMES_FILE PACKAGE...

aapt v1 refuses what Gradle's resource merger normally hides:
  * the same <attr> defined twice (support 28 and androidx both define e.g. fontStyle,
    actionBarSize): "Attribute ... already defined with incompatible format"
  * <id name="x"/> (newer AARs): "Found tag id where item is expected"
  * res/navigation (aapt2-only type): "invalid resource directory name"
So: every attr is defined once (first definition wins, emitted top-level), every
declare-styleable is the union of its attrs (references only), every other value is
first-wins by (qualifier, type, name), files are first-wins by (qualifier dir, name);
res/navigation/X.xml becomes res/xml/X.xml and @navigation/ becomes @xml/; in res files
(not values) "@id/ becomes "@+id/ (aapt v1 has no forward id references).

Support 28 and androidx share resource names; 18 abc_* layouts name their own widget classes
(android.support.v7.widget.ContentFrameLayout vs androidx.appcompat.widget.ContentFrameLayout),
so one shared copy breaks the other family with a ClassCastException. Such support files are
kept as NAME__support (and @layout/NAME refs inside support files follow); "patch-r" then points
the R fields of the support packages (android.support.v7.appcompat.R.layout.NAME ...) at them.
"""
import os
import re
import shutil
import sys
import xml.etree.ElementTree as ET

NS = {
    "android": "http://schemas.android.com/apk/res/android",
    "tools": "http://schemas.android.com/tools",
    "xliff": "urn:oasis:names:tc:xliff:document:1.2",
    "app": "http://schemas.android.com/apk/res-auto",
}
for p, u in NS.items():
    ET.register_namespace(p, u)

ARRAY_TAGS = {"array", "string-array", "integer-array"}


def res_type(el):
    tag = el.tag
    if tag == "item":
        return el.get("type")
    if tag in ARRAY_TAGS:
        return "array"
    if tag == "id":
        return "id"
    if tag == "declare-styleable":
        return "styleable"
    return tag


def is_attr_definition(el):
    return el.get("format") is not None or len(list(el)) > 0


def fix_nav_refs(text):
    return text.replace("@navigation/", "@xml/")


def fix_file_xml(text):
    # aapt v1 resolves @id/x in a file only if x is already known: aapt2 allows forward
    # references (navigation graphs, ConstraintLayout). "@+id/x" is accepted by both.
    return re.sub(r'="@id/', '="@+id/', fix_nav_refs(text))


SUFFIX = "__support"
CLASS_RE = re.compile(r"android\.support\.|androidx\.")


def file_resources(d):
    """{(type, name): [paths]} for the non-values files of one res dir"""
    found = {}
    for sub in sorted(os.listdir(d)):
        src = os.path.join(d, sub)
        if not os.path.isdir(src) or sub.split("-")[0] == "values":
            continue
        for fn in sorted(os.listdir(src)):
            found.setdefault((sub.split("-")[0], fn.split(".")[0]), []).append(os.path.join(src, fn))
    return found


def read(p):
    with open(p, "rb") as f:
        return f.read()


def support_renames(tagged):
    sup, other = {}, {}
    for fam, d in tagged:
        for k, paths in file_resources(d).items():
            (sup if fam == "s" else other).setdefault(k, []).extend(paths)
    renames = set()
    for k, paths in sup.items():
        if k not in other:
            continue
        s = b"".join(read(p) for p in paths)
        if CLASS_RE.search(s.decode("utf-8", "replace")) and s != b"".join(read(p) for p in other[k]):
            renames.add(k)
    return renames


def rename_refs(text, renames):
    for t, n in renames:
        text = re.sub(r"@%s/%s\b" % (t, n), "@%s/%s%s" % (t, n, SUFFIX), text)
    return text


def add_r_navigation(rdir, names_file):
    """R.navigation.X (aapt2 type) as an alias of R.xml.X in every generated R.java"""
    names = [l.strip() for l in open(names_file) if l.strip()]
    if not names:
        return
    for dirpath, _, fns in os.walk(rdir):
        if "R.java" not in fns:
            continue
        path = os.path.join(dirpath, "R.java")
        src = open(path, encoding="utf-8").read()
        cls = "    public static final class navigation {\n%s    }\n" % "".join(
            "        public static final int %s=xml.%s;\n" % (n, n) for n in names)
        src = src[:src.rindex("}")] + cls + "}\n"
        with open(path, "w", encoding="utf-8") as f:
            f.write(src)


def patch_r(rdir, renames_file, packages):
    add_r_navigation(rdir, os.path.join(os.path.dirname(renames_file), "navigation-names.txt"))
    renames = [l.split() for l in open(renames_file) if l.strip()]
    for pkg in packages:
        path = os.path.join(rdir, *pkg.split("."), "R.java")
        src = open(path, encoding="utf-8").read()
        for t, n in renames:
            m = re.search(r"(public static final class %s \{.*?\n    \})" % t, src, re.S)
            block = m.group(1)
            new_id = re.search(r"int %s%s=(0x[0-9a-f]+);" % (n, SUFFIX), block).group(1)
            block2 = re.sub(r"(int %s=)0x[0-9a-f]+;" % n, r"\g<1>%s;" % new_id, block)
            src = src.replace(block, block2)
        with open(path, "w", encoding="utf-8") as f:
            f.write(src)


def main():
    if sys.argv[1] == "patch-r":
        patch_r(sys.argv[2], sys.argv[3], sys.argv[4:])
        return
    out, renames_file = sys.argv[2], sys.argv[3]
    tagged = [("s", a[2:]) if a.startswith("s:") else ("", a) for a in sys.argv[4:]]
    dirs = [d for _, d in tagged]
    family = dict((d, f) for f, d in tagged)
    renames = support_renames(tagged)
    with open(renames_file, "w") as f:
        for t, n in sorted(renames):
            f.write("%s %s\n" % (t, n))
    if os.path.exists(out):
        shutil.rmtree(out)
    os.makedirs(out)

    attr_defs = {}            # name -> element (first full definition wins)
    attr_order = []
    attr_index = set()
    styleables = {}           # (qual, name) -> [attr names]
    values = {}               # qual -> {(type, name): element}
    value_order = {}          # qual -> [keys]
    files_seen = set()        # (qualdir, resname)
    nav_names = set()         # res/navigation files, compiled as xml

    for d in dirs:
        for sub in sorted(os.listdir(d)):
            src = os.path.join(d, sub)
            if not os.path.isdir(src):
                continue
            qual = sub
            if sub.split("-")[0] == "values":
                for fn in sorted(os.listdir(src)):
                    if not fn.endswith(".xml"):
                        continue
                    if family[d] == "s" and renames:
                        with open(os.path.join(src, fn), encoding="utf-8") as f:
                            root = ET.fromstring(rename_refs(f.read(), renames).encode("utf-8"))
                    else:
                        root = ET.parse(os.path.join(src, fn)).getroot()
                    vals = values.setdefault(qual, {})
                    order = value_order.setdefault(qual, [])
                    for el in root:
                        if not isinstance(el.tag, str) or el.tag in ("eat-comment", "skip"):
                            continue
                        name = el.get("name")
                        if el.tag == "attr":
                            if is_attr_definition(el) and name not in attr_defs:
                                attr_defs[name] = el
                            if name not in attr_index:   # a bare top-level attr defines "any"
                                attr_index.add(name)
                                attr_order.append(name)
                            continue
                        if el.tag == "declare-styleable":
                            lst = styleables.setdefault((qual, name), [])
                            for a in el:
                                if not isinstance(a.tag, str) or a.tag != "attr":
                                    continue
                                an = a.get("name")
                                if not an.startswith("android:"):
                                    if is_attr_definition(a) and an not in attr_defs:
                                        attr_defs[an] = a
                                    if an not in attr_index:
                                        attr_index.add(an)
                                        attr_order.append(an)
                                if an not in lst:
                                    lst.append(an)
                            continue
                        if el.tag == "id":
                            el = ET.Element("item", {"type": "id", "name": name})
                        key = (res_type(el), name)
                        if key not in vals:
                            vals[key] = el
                            order.append(key)
            else:
                dst_sub = "xml" + sub[len("navigation"):] if sub.split("-")[0] == "navigation" else sub
                if dst_sub != sub:
                    nav_names.update(fn.split(".")[0] for fn in os.listdir(src))
                for fn in sorted(os.listdir(src)):
                    resname = fn.split(".")[0]
                    if family[d] == "s" and (sub.split("-")[0], resname) in renames:
                        resname += SUFFIX
                        fn_out = resname + fn[len(fn.split(".")[0]):]
                    else:
                        fn_out = fn
                    key = (dst_sub, resname)
                    if key in files_seen:
                        continue
                    files_seen.add(key)
                    os.makedirs(os.path.join(out, dst_sub), exist_ok=True)
                    s, t = os.path.join(src, fn), os.path.join(out, dst_sub, fn_out)
                    if fn.endswith(".xml"):
                        with open(s, encoding="utf-8") as f:
                            txt = f.read()
                        if family[d] == "s":
                            txt = rename_refs(txt, renames)
                        with open(t, "w", encoding="utf-8") as f:
                            f.write(fix_file_xml(txt))
                    else:
                        shutil.copyfile(s, t)

    quals = sorted(set(values) | {q for q, _ in styleables} | {"values"})
    for qual in quals:
        root = ET.Element("resources")
        if qual == "values":
            for name in attr_order:
                el = attr_defs.get(name)
                if el is None:
                    el = ET.Element("attr", {"name": name})
                new = ET.SubElement(root, "attr", {k: v for k, v in el.attrib.items()})
                for child in el:
                    if isinstance(child.tag, str):
                        new.append(child)
        for (q, sname), attrs in styleables.items():
            if q != qual:
                continue
            st = ET.SubElement(root, "declare-styleable", {"name": sname})
            for an in attrs:
                ET.SubElement(st, "attr", {"name": an})
        for key in value_order.get(qual, []):
            el = values[qual][key]
            el.tail = "\n"
            root.append(el)
        os.makedirs(os.path.join(out, qual), exist_ok=True)
        data = ET.tostring(root, encoding="unicode")
        with open(os.path.join(out, qual, "values.xml"), "w", encoding="utf-8") as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n' + fix_nav_refs(data))
    with open(os.path.join(os.path.dirname(renames_file), "navigation-names.txt"), "w") as f:
        f.writelines(n + "\n" for n in sorted(nav_names))


if __name__ == "__main__":
    main()
