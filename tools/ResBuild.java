/*
 * Links the app's resources in two aapt passes so that the linked table carries the ids already
 * fixed in the app's own R.java. main sets the static paths first, and the helpers rely on them.
 * It then unpacks each AAR and links once to learn the real names behind R.java's underscored
 * fields. Next it writes public.xml entries that pin each known name to its R.java id and links
 * again. Because aapt wants attr at type id 1, ids are written with attr's type exchanged, then
 * swapped back in the apk, R.txt and generated sources.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Build step (run by Maven with the JDK's source launcher): unpacks the AAR dependencies, links the
 * app's res/ with Debian's aapt against framework-res.apk so that every resource keeps the id that the
 * hand-written R.java gives it, writes the libraries' R classes and Robolectric's test_config.properties.
 * Arguments: project folder, app package, framework-res.apk.
 */
public class ResBuild {
    /**
     * Set once at the start of main and read by the helpers, so main must run before any of them.
     */
    static Path base, target, aapt;
    static String pkg, framework;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath().normalize();
        pkg = args[1];
        framework = args[2];
        target = base.resolve("target");
        aapt = target.resolve("aapt");
        // Both output folders are cleared so that files from an earlier run, such as an old
        // public.xml or a library R.java, cannot leak into this link.
        deleteTree(aapt);
        deleteTree(target.resolve("generated-sources/aapt-r"));
        Files.createDirectories(aapt);

        Set<String> knownAndroidAttrs = androidAttrs();
        List<Path> aarRes = new ArrayList<>();
        List<String> extraPackages = new ArrayList<>();
        Map<String, List<String>> removedAttrs = new TreeMap<>();
        // Classes of both main and test AARs are extracted, but only main AARs contribute
        // resources and extra R packages.
        for (String kind : new String[]{"main", "test"}) {
            Path dir = target.resolve("aar-files/" + kind);
            if (!Files.isDirectory(dir)) {
                continue;
            }
            for (Path aar : list(dir)) {
                // "foo.aar" becomes "foo", the folder name used under both aars/ and aar-res/.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = aapt.resolve("aars/" + kind + "/" + name);
                unzip(aar, out);
                // Library classes land straight in the matching compiled output folder, so they
                // sit on that class path without a separate jar.
                Path classes = target.resolve(kind.equals("main") ? "classes" : "test-classes");
                List<Path> jars = new ArrayList<>();
                if (Files.exists(out.resolve("classes.jar"))) {
                    jars.add(out.resolve("classes.jar"));
                }
                if (Files.isDirectory(out.resolve("libs"))) {
                    for (Path j : list(out.resolve("libs"))) {
                        if (j.toString().endsWith(".jar")) {
                            jars.add(j);
                        }
                    }
                }
                for (Path j : jars) {
                    unzipClasses(j, classes);
                }
                // res/ is copied through copyRes rather than linked in place, since its values
                // files are rewritten and its dropped attrs are recorded in removedAttrs.
                if (kind.equals("main") && Files.isDirectory(out.resolve("res"))) {
                    Path res = aapt.resolve("aar-res/" + name + "/res");
                    copyRes(out.resolve("res"), res, knownAndroidAttrs, removedAttrs);
                    aarRes.add(res);
                    Path rtxt = out.resolve("R.txt");
                    // Only a library with a non-empty R.txt gets its manifest package added, once
                    // per package; --extra-packages later makes aapt write an R class for each of
                    // them.
                    if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                        String manifest = Files.readString(out.resolve("AndroidManifest.xml"));
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                        if (m.find() && !extraPackages.contains(m.group(1))) {
                            extraPackages.add(m.group(1));
                        }
                    }
                }
            }
        }
        // Sorting gives aapt the library -S folders in the same order on every run.
        aarRes.sort(Comparator.comparing(Path::toString));
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");

        // Pass 1: learn the real names behind R.java's field names.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "-M",
                manifest.toString(), "-I", framework, "-S", appRes.toString()));
        for (Path r : aarRes) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        // This apk is only dumped for names; the ids aapt picks in this pass are thrown away.
        cmd.add("-F");
        cmd.add(aapt.resolve("pass1.ap_").toString());
        run(cmd);
        Map<String, String> realName = new LinkedHashMap<>(); // "type/field" -> real name
        // A dump line like "spec resource 0x7f0e0001 pkg:style/Theme.Foo:" yields the key
        // "style/Theme_Foo" and the real name "Theme.Foo", matching the field name R.java uses for
        // that style.
        Pattern spec = Pattern.compile("spec resource 0x([0-9a-f]{8}) [^:]+:([a-z]+)/([^:]+):");
        for (String line : output(List.of("aapt", "dump", "resources", aapt.resolve("pass1.ap_").toString()))) {
            Matcher m = spec.matcher(line);
            if (m.find()) {
                realName.put(m.group(2) + "/" + m.group(3).replace('.', '_'), m.group(3));
            }
        }

        // Pin R.java's ids (attr must sit in type slot 1 for aapt: swap it there and back afterwards).
        Map<String, Integer> pinned = readRJava();
        // Maps each R type to the type byte its ids use, bits 16 to 23: 0x7f0b0012 gives 0x0b, and
        // a type whose fields disagree aborts the build.
        Map<String, Integer> typeIds = new TreeMap<>();
        for (Map.Entry<String, Integer> e : pinned.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            int t = (e.getValue() >> 16) & 0xff;
            Integer old = typeIds.put(type, t);
            if (old != null && old != t) {
                throw new IllegalStateException("R." + type + " uses two type ids");
            }
        }
        // Two R types claiming the same type byte cannot both be pinned, so the build stops here.
        if (new HashSet<>(typeIds.values()).size() != typeIds.size()) {
            throw new IllegalStateException("two R types share one type id: " + typeIds);
        }
        // With no attr in R.java the default of 1 makes swap a no-op and the swap-back step after
        // pass 2 is skipped.
        int attrType = typeIds.getOrDefault("attr", 1);
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Integer> e : pinned.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            String real = realName.get(e.getKey());
            if (real == null) {
                continue; // R.java names it, but no resource of that name exists
            }
            // The id is written already swapped: with attrType 4, attr 0x7f040002 is declared as
            // 0x7f010002, and a resource R.java keeps at type 1, say 0x7f010005, as 0x7f040005.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, real,
                    swap(e.getValue(), attrType)));
            // Each pinned id name is also declared in ids.xml, next to its public entry.
            if (type.equals("id")) {
                ids.append(String.format("  <item type=\"id\" name=\"%s\"/>\n", real));
            }
        }
        Path publicRes = aapt.resolve("public-res/values");
        Files.createDirectories(publicRes);
        Files.writeString(publicRes.resolve("public.xml"), pub + "</resources>\n");
        Files.writeString(publicRes.resolve("ids.xml"), ids + "</resources>\n");

        // Pass 2: the real link.
        Path gen = target.resolve("generated-sources/aapt-r");
        Files.createDirectories(gen);
        Path apk = aapt.resolve("resources.ap_");
        // The public-res folder brings the generated public.xml and ids.xml into the real link.
        cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "-M", manifest.toString(),
                "-I", framework, "-S", aapt.resolve("public-res").toString(), "-S", appRes.toString()));
        for (Path r : aarRes) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // -J writes R sources under gen in package folders (-m), and --output-text-symbols writes
        // R.txt into the aapt folder, which the checks below read.
        cmd.addAll(List.of("-m", "-J", gen.toString(), "--output-text-symbols", aapt.toString()));
        if (!extraPackages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", extraPackages));
        }
        cmd.add("-F");
        cmd.add(apk.toString());
        run(cmd);

        // Moves attr and the type R.java keeps at attrType back to their R.java slots, first in
        // the linked apk and then in every id literal of R.txt and the generated Java.
        if (attrType != 1) {
            swapApk(apk, attrType);
            List<Path> texts = new ArrayList<>();
            texts.add(aapt.resolve("R.txt"));
            try (Stream<Path> s = Files.walk(gen)) {
                texts.addAll(s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList()));
            }
            // Only package 0x7f literals match: with attrType 4, 0x7f010002 becomes 0x7f040002,
            // while framework ids stay untouched.
            Pattern hex = Pattern.compile("0x7f([0-9a-f]{2})([0-9a-f]{4})");
            for (Path p : texts) {
                String s = Files.readString(p);
                Matcher m = hex.matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    int id = swap((int) Long.parseLong("7f" + m.group(1) + m.group(2), 16), attrType);
                    m.appendReplacement(sb, String.format("0x%08x", id));
                }
                m.appendTail(sb);
                Files.writeString(p, sb.toString());
            }
        }

        // The hand-written R.java is the app's R: drop aapt's, and check every pinned id against the table.
        Files.deleteIfExists(gen.resolve(pkg.replace('.', '/')).resolve("R.java"));
        Map<String, Integer> table = new TreeMap<>();
        for (String line : Files.readAllLines(aapt.resolve("R.txt"))) {
            String[] f = line.split(" ");
            // Only scalar lines of the form "int type name 0xid" count; int[] styleable arrays and
            // decimal styleable indexes are skipped.
            if (f[0].equals("int") && f.length == 4 && f[3].startsWith("0x")) {
                table.put(f[1] + "/" + f[2], (int) Long.parseLong(f[3].substring(2), 16));
            }
        }
        List<String> wrong = new ArrayList<>();
        // A name in R.java with no resource is only counted, while an id that differs from the
        // table aborts the build.
        int missing = 0;
        for (Map.Entry<String, Integer> e : pinned.entrySet()) {
            Integer got = table.get(e.getKey());
            if (got == null) {
                missing++;
            } else if (!got.equals(e.getValue())) {
                wrong.add(e.getKey() + " R.java=" + Integer.toHexString(e.getValue()) + " table=" + Integer.toHexString(got));
            }
        }
        if (!wrong.isEmpty()) {
            throw new IllegalStateException("ids differ from R.java: " + wrong);
        }
        System.out.println("[ResBuild] " + (pinned.size() - missing) + " resources pinned to R.java's ids; "
                + missing + " R.java names have no resource");

        // Library attrs that API 29's framework lacks were dropped: alias their styleable index fields.
        if (!removedAttrs.isEmpty()) {
            try (Stream<Path> s = Files.walk(gen)) {
                // For every attr removed from a styleable, an android_ alias is added when the
                // plain field of the same name exists and the alias does not. Styleable Foo with
                // dropped attr bar and an existing Foo_bar gets Foo_android_bar=styleable.Foo_bar.
                for (Path p : s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                    String src = Files.readString(p);
                    StringBuilder add = new StringBuilder();
                    for (Map.Entry<String, List<String>> e : removedAttrs.entrySet()) {
                        for (String a : e.getValue()) {
                            String field = e.getKey() + "_" + a;
                            if (Pattern.compile(" " + Pattern.quote(field) + "\\s*=").matcher(src).find()
                                    && !Pattern.compile(Pattern.quote(e.getKey() + "_android_" + a) + "\\s*=").matcher(src).find()) {
                                add.append("        public static final int ").append(e.getKey()).append("_android_")
                                        .append(a).append("=styleable.").append(field).append(";\n");
                            }
                        }
                    }
                    int at = src.indexOf("public static final class styleable {");
                    if (add.length() > 0 && at >= 0) {
                        // The aliases are inserted right after the opening brace of the styleable
                        // class.
                        int brace = src.indexOf('{', at) + 1;
                        Files.writeString(p, src.substring(0, brace) + "\n" + add + src.substring(brace));
                    }
                }
            }
        }

        // The properties file goes on the test class path under com/android/tools and names the
        // manifest, the linked resource apk and the app package.
        Path cfg = target.resolve("test-classes/com/android/tools");
        Files.createDirectories(cfg);
        Files.writeString(cfg.resolve("test_config.properties"),
                "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk + "\nandroid_custom_package=" + pkg + "\n");
    }

    /**
     * Exchanges type byte 1 with attrType in a package 0x7f id and leaves every other id alone, so
     * applying it twice gives back the input. With attrType 4: 0x7f010005 becomes 0x7f040005,
     * 0x7f040002 becomes 0x7f010002, and 0x7f020003 and 0x01010000 are unchanged.
     */
    static int swap(int id, int attrType) {
        if ((id >>> 24) != 0x7f || attrType == 1) {
            return id;
        }
        int t = (id >> 16) & 0xff;
        int nt = t == 1 ? attrType : t == attrType ? 1 : t;
        // The mask keeps the package and entry bits and replaces only the type byte.
        return (id & 0xff00ffff) | (nt << 16);
    }

    static Map<String, Integer> readRJava() throws IOException {
        // Each class body is the text from its declaration up to the next class declaration or the
        // end of the file; int fields with a hex or decimal value are collected as "type/name".
        String src = Files.readString(base.resolve("src/main/java/" + pkg.replace('.', '/') + "/R.java"));
        Map<String, Integer> out = new TreeMap<>();
        Matcher cls = Pattern.compile("public static final class (\\w+) \\{").matcher(src);
        List<int[]> spans = new ArrayList<>();
        List<String> names = new ArrayList<>();
        while (cls.find()) {
            spans.add(new int[]{cls.end()});
            names.add(cls.group(1));
        }
        for (int i = 0; i < names.size(); i++) {
            // styleable is skipped because its int fields are array indexes, not resource ids.
            if (names.get(i).equals("styleable")) {
                continue;
            }
            int end = i + 1 < names.size() ? spans.get(i + 1)[0] : src.length();
            Matcher f = Pattern.compile("int (\\w+) = (0x[0-9a-fA-F]+|\\d+);").matcher(src.substring(spans.get(i)[0], end));
            while (f.find()) {
                String v = f.group(2);
                out.put(names.get(i) + "/" + f.group(1),
                        v.startsWith("0x") ? (int) Long.parseLong(v.substring(2), 16) : (int) Long.parseLong(v));
            }
        }
        return out;
    }

    /**
     * Collects the name of every attr the framework apk defines, from aapt's dump of its table;
     * copyRes drops library android: attrs outside this set.
     */
    static Set<String> androidAttrs() throws Exception {
        Set<String> attrs = new HashSet<>();
        Pattern p = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([^:]+):");
        for (String line : output(List.of("aapt", "dump", "resources", framework))) {
            Matcher m = p.matcher(line);
            if (m.find()) {
                attrs.add(m.group(1));
            }
        }
        return attrs;
    }

    /** Copies a library's res/, rewriting what aapt1 rejects. */
    static void copyRes(Path from, Path to, Set<String> known, Map<String, List<String>> removed) throws IOException {
        Pattern idTag = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
        Pattern styleable = Pattern.compile("(?s)<declare-styleable name=\"([^\"]+)\">(.*?)</declare-styleable>");
        Pattern androidAttr = Pattern.compile("\\s*<attr name=\"android:([^\"]+)\"\\s*/>");
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path dest = to.resolve(from.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                // Anything that is not an .xml file directly in a values folder is copied byte for
                // byte.
                if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) {
                    Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                // Self-closing id tags become item tags of type id. Inside each declare-styleable,
                // any android: attr absent from the framework is removed and recorded under the
                // styleable's name.
                String xml = idTag.matcher(Files.readString(f)).replaceAll("<item type=\"id\" name=\"$1\"/>");
                Matcher m = styleable.matcher(xml);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    Matcher a = androidAttr.matcher(m.group(2));
                    StringBuilder body = new StringBuilder();
                    while (a.find()) {
                        if (!known.contains(a.group(1))) {
                            removed.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(a.group(1));
                            // Only removed attrs are replaced with empty text; kept ones pass
                            // through via the next appendReplacement or the appendTail.
                            a.appendReplacement(body, "");
                        }
                    }
                    a.appendTail(body);
                    // quoteReplacement keeps a $ or backslash in the body from being read as a
                    // group reference.
                    m.appendReplacement(sb, Matcher.quoteReplacement(
                            "<declare-styleable name=\"" + m.group(1) + "\">" + body + "</declare-styleable>"));
                }
                m.appendTail(sb);
                Files.writeString(dest, sb.toString());
            }
        }
    }

    // ---- type-id swap in the linked apk ----

    static void swapApk(Path apk, int attrType) throws IOException {
        // The apk is rewritten entry by entry into a sibling file, which is then moved over the
        // original.
        Path tmp = apk.resolveSibling("swapped.ap_");
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(apk));
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) {
                    swapTable(b, attrType);
                } else if (data.length > 8 && b.getShort(0) == 0x0003) {
                    swapXml(b, attrType);
                }
                ZipEntry n = new ZipEntry(e.getName());
                // ZipOutputStream needs size, compressed size and CRC before a STORED entry is
                // written; other entries get the stream's default deflate.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setMethod(ZipEntry.STORED);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static void swapRef(ByteBuffer b, int at, int attrType) {
        b.putInt(at, swap(b.getInt(at), attrType));
    }

    /** A Res_value at `at`: references and attributes of package 0x7f get their type swapped. */
    static void swapValue(ByteBuffer b, int at, int attrType) {
        // dataType is the fourth byte of the value, and the data word follows it.
        int dataType = b.get(at + 3) & 0xff;
        // Only reference and attribute kinds, including their dynamic forms, carry resource ids;
        // other data, such as integers or colours, is left alone.
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            swapRef(b, at + 4, attrType);
        }
    }

    static void swapTable(ByteBuffer b, int attrType) {
        // The walk starts after the table header and steps through chunks by each chunk's size;
        // only package chunks with id 0x7f are patched.
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0200 && b.getInt(pos + 8) == 0x7f) {
                swapPackage(b, pos, size, attrType);
            }
            pos += size;
        }
    }

    static void swapPackage(ByteBuffer b, int pkgStart, int pkgSize, int attrType) {
        int header = b.getShort(pkgStart + 2) & 0xffff;
        int typeStrings = pkgStart + b.getInt(pkgStart + 268);
        int strHeader = b.getShort(typeStrings + 2) & 0xffff;
        // Type names are indexed by type id minus one, so exchanging string offsets 0 and
        // attrType-1 keeps each id naming the same type after the byte swap; attrType 3 exchanges
        // the first and third offsets.
        int a = typeStrings + strHeader, c = typeStrings + strHeader + 4 * (attrType - 1);
        int tmp = b.getInt(a);
        b.putInt(a, b.getInt(c));
        b.putInt(c, tmp);
        b.putInt(typeStrings + 16, b.getInt(typeStrings + 16) & ~1); // no longer sorted
        int pos = pkgStart + header;
        int end = pkgStart + pkgSize;
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff;
            int chunkHeader = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            // Both of these chunk kinds carry a type id byte at offset 8, which is exchanged the
            // same way swap does it.
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(pos + 8) & 0xff;
                b.put(pos + 8, (byte) (id == 1 ? attrType : id == attrType ? 1 : id));
            }
            // For type chunks, each entry is reached through the offset array after the chunk
            // header, and an offset of -1 marks an absent entry.
            if (type == 0x0201) {
                int count = b.getInt(pos + 12);
                int entriesStart = pos + b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(pos + chunkHeader + 4 * i);
                    if (off == -1) {
                        continue;
                    }
                    int e = entriesStart + off;
                    int entrySize = b.getShort(e) & 0xffff;
                    int flags = b.getShort(e + 2) & 0xffff;
                    // A complex entry holds its parent reference and an item count. Items of 12
                    // bytes follow the entry header, each a name id and then a Res_value, and both
                    // get swapped.
                    if ((flags & 1) != 0) {
                        swapRef(b, e + 8, attrType);
                        int maps = b.getInt(e + 12);
                        int m = e + entrySize;
                        for (int k = 0; k < maps; k++, m += 12) {
                            swapRef(b, m, attrType);
                            swapValue(b, m + 4, attrType);
                        }
                    } else {
                        // A simple entry holds one Res_value right after its header.
                        swapValue(b, e + entrySize, attrType);
                    }
                }
            }
            pos += size;
        }
    }

    /**
     * Binary XML is walked chunk by chunk: the ids of the resource map, each element attribute's
     * typed value and each CDATA typed value are swapped.
     */
    static void swapXml(ByteBuffer b, int attrType) {
        int pos = b.getShort(2) & 0xffff;
        while (pos + 8 <= b.limit()) {
            int type = b.getShort(pos) & 0xffff;
            int header = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0180) {
                // The resource map is a plain array of 4-byte ids filling the chunk after its
                // header.
                for (int i = pos + header; i < pos + size; i += 4) {
                    swapRef(b, i, attrType);
                }
            } else if (type == 0x0102) {
                int ext = pos + header;
                // Start, size and count of the attributes come from the element extension; each
                // attribute's typed value sits 12 bytes into it.
                int attrStart = b.getShort(ext + 8) & 0xffff;
                int attrSize = b.getShort(ext + 10) & 0xffff;
                int attrCount = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < attrCount; i++) {
                    swapValue(b, ext + attrStart + i * attrSize + 12, attrType);
                }
            } else if (type == 0x0104) {
                // A 4-byte string reference precedes the CDATA typed value.
                swapValue(b, pos + header + 4, attrType);
            }
            pos += size;
        }
    }

    // ---- files and processes ----

    static List<Path> list(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            // Sorted so that AARs are handled in the same order on every run, which fixes the
            // order of extraPackages.
            return s.sorted().collect(Collectors.toList());
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (Files.exists(p)) {
            try (Stream<Path> s = Files.walk(p)) {
                // Reverse order visits children before their folder, so each folder is already
                // empty when it is deleted.
                for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(f);
                }
            }
        }
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Folders and entries whose normalized path falls outside out are skipped.
                Path dest = out.resolve(e.getName()).normalize();
                if (e.isDirectory() || !dest.startsWith(out)) {
                    continue;
                }
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                Path dest = out.resolve(n).normalize();
                // META-INF entries and module-info.class are skipped; a later jar overwrites a
                // class of the same name from an earlier one.
                if (e.isDirectory() || n.startsWith("META-INF/") || n.endsWith("module-info.class") || !dest.startsWith(out)) {
                    continue;
                }
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void run(List<String> cmd) throws Exception {
        // inheritIO shows aapt's output in the build log; a non-zero exit aborts the build and
        // reports the command line.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("failed (" + p.exitValue() + "): " + String.join(" ", cmd));
        }
    }

    static List<String> output(List<String> cmd) throws Exception {
        // Stderr is merged into stdout and read fully before waitFor, so the process cannot stall
        // on a full pipe; the text comes back split into lines.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(buf);
        }
        p.waitFor();
        return List.of(buf.toString(StandardCharsets.UTF_8).split("\n"));
    }
}
