/*
 * Unpacks the main and test AARs, links the resources with aapt and compiles R, stages the app
 * sources, then writes the Robolectric config, in that order. main sets the static base and target
 * first, and every other method resolves its paths from them. unpack returns one Lib per main AAR,
 * which link turns into aapt arguments. Stamp files (.done-<classes dir>, <name>.done and
 * r-classes.stamp) let a repeated build skip unpacking, rewriting and compiling that is already
 * done.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin before the compilers (JDK only).
 * 1. Unpacks each AAR's classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes).
 * 2. Copies the AARs' res, rewritten so that Debian's aapt (API 29) links them, and links them with the
 *    app's res: R for the app and every library package (compiled into target/classes), and
 *    target/resources.ap_, the linked resources that Robolectric reads.
 * 3. Stages src/main/java in target/app-src, less the files that tools/outside-build.txt lists.
 * 4. Writes Robolectric's test_config.properties.
 */
public class Prepare {
    /**
     * Set once at the start of main; the other methods resolve against them, so they need main to
     * have run first.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // The framework resources that aapt includes with -I.
        String frameworkRes = args[1];
        List<Lib> libs = unpack(target.resolve("aars"), target.resolve("classes"), true);
        // Test AARs are unpacked without res, so the returned list is dropped and their resources
        // are never linked.
        unpack(target.resolve("test-aars"), target.resolve("test-classes"), false);
        link(libs, frameworkRes);
        stageSources();
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=ro.ppcenergy.myppc\n");
    }

    /**
     * pkg is null unless the AAR has a non-empty R.txt; res is null when it has no res directory.
     */
    record Lib(String name, String pkg, Path res) {}

    static List<Lib> unpack(Path aars, Path classes, boolean withRes) throws IOException {
        List<Lib> libs = new ArrayList<>();
        if (!Files.isDirectory(aars)) return libs;
        List<Path> files;
        try (Stream<Path> s = Files.list(aars)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = target.resolve("aar/" + name);
            // The stamp name carries the classes directory, so one AAR unpacked into classes and
            // test-classes gets ".done-classes" and ".done-test-classes", one for each.
            Path stamp = out.resolve(".done-" + classes.getFileName());
            if (!Files.exists(stamp)) {
                unzip(aar, out);
                for (Path jar : jarsOf(out)) unzipJar(jar, classes);
                // An AAR with no entries leaves out uncreated, and the stamp could not be written
                // without this.
                Files.createDirectories(out);
                Files.writeString(stamp, "");
            }
            if (!withRes) continue;
            String manifest = Files.readString(out.resolve("AndroidManifest.xml"));
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            String pkg = m.find() ? m.group(1) : null;
            Path rtxt = out.resolve("R.txt");
            // Only libraries whose R.txt has content keep their package, which link passes on as
            // an extra R package.
            boolean usesR = Files.exists(rtxt) && Files.size(rtxt) > 0;
            Path res = out.resolve("res");
            libs.add(new Lib(name, usesR ? pkg : null, Files.isDirectory(res) ? res : null));
        }
        return libs;
    }

    static List<Path> jarsOf(Path out) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
        Path libs = out.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        return jars;
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path p = out.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves out, such as "../x", is skipped.
                if (!p.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Class files and the Kotlin module files (Kotlin needs them to see top-level functions). */
    static void unzipJar(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Of META-INF, only .kotlin_module files and services entries are kept;
                // module-info.class is skipped too, so no jar's module descriptor lands in the
                // shared class tree.
                if (e.isDirectory() || (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/"))) continue;
                if (n.equals("module-info.class") || n.endsWith("/module-info.class")) continue;
                Path p = classes.resolve(n).normalize();
                if (!p.startsWith(classes)) continue;
                Files.createDirectories(p.getParent());
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * The API level of a -vNN qualifier that ends the name or precedes another '-': "values-v31"
     * gives 31.
     */
    static final Pattern VERSION = Pattern.compile("-v(\\d+)(?=$|-)");

    static void link(List<Lib> libs, String frameworkRes) throws Exception {
        Path libRes = target.resolve("lib-res");
        // -m writes R under package directories in the -J folder, and --non-constant-id makes the
        // ids non-final; library -S folders follow the app's, with --auto-add-overlay.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-S", base.resolve("src/main/res").toString()));
        Set<String> pkgs = new TreeSet<>();
        for (Lib lib : libs) {
            // The app's own package is skipped since aapt writes its R from the manifest; the
            // TreeSet sorts and dedupes the list that is joined with ':'.
            if (lib.pkg() != null && !lib.pkg().equals("ro.ppcenergy.myppc")) pkgs.add(lib.pkg());
            if (lib.res() == null) continue;
            Path out = libRes.resolve(lib.name());
            // A library already rewritten (its <name>.done marker exists) reuses the earlier copy
            // in lib-res.
            if (!Files.exists(libRes.resolve(lib.name() + ".done"))) rewriteRes(lib.res(), out);
            cmd.add("-S");
            cmd.add(out.toString());
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        List<Path> rs;
        try (Stream<Path> s = Files.walk(gen)) { rs = s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList()); }
        StringBuilder all = new StringBuilder();
        for (Path r : rs) {
            String src = Files.readString(r);
            // rewriteRes strips android:lStar, so where R.java has ColorStateListItem_lStar but no
            // android_lStar field, one is added with the same value: "ColorStateListItem_lStar =
            // 5;" also gets "ColorStateListItem_android_lStar=5;".
            Matcher m = Pattern.compile("public static int ColorStateListItem_lStar\\s*=\\s*(\\d+);").matcher(src);
            if (m.find() && !src.contains("ColorStateListItem_android_lStar"))
                Files.writeString(r, src.replace(m.group(), m.group() + "\n        public static int ColorStateListItem_android_lStar=" + m.group(1) + ";"));
            // The key joins each R.java's path, size and content hash, read after that patch, so
            // any change to the generated R changes the stamp.
            all.append(r).append(Files.size(r)).append(Files.readString(r).hashCode());
        }
        // R is compiled here, once per change of the resources: the compilers then read it from the class path.
        Path stamp = target.resolve("r-classes.stamp");
        String key = Integer.toHexString(all.toString().hashCode());
        if (Files.exists(stamp) && Files.readString(stamp).equals(key)) return;
        // Compiled without annotation processing, straight into target/classes.
        List<String> jc = new ArrayList<>(List.of("-nowarn", "-proc:none", "-d", target.resolve("classes").toString()));
        for (Path r : rs) jc.add(r.toString());
        if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, jc.toArray(new String[0])) != 0)
            throw new IllegalStateException("javac of R failed");
        Files.writeString(stamp, key);
    }

    /** The rewrites that let aapt 29 read a modern library's res. */
    static void rewriteRes(Path res, Path out) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        // A first pass over values* XML files gathers every macro's value and the names of percent
        // dimens, so the second pass can rewrite references in any file.
        Set<String> fractions = new HashSet<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        Pattern percent = Pattern.compile("<dimen name=\"([^\"]+)\">-?[0-9.]+%</dimen>");
        for (Path f : files) {
            if (!f.toString().endsWith(".xml") || !f.getParent().getFileName().toString().startsWith("values")) continue;
            String x = Files.readString(f);
            Matcher m = macro.matcher(x);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            m = percent.matcher(x);
            while (m.find()) fractions.add(m.group(1));
        }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            Matcher v = VERSION.matcher(dir);
            // Files under a qualifier of v30 or higher are dropped: "values-v31" is skipped,
            // "values-v29" kept, and unversioned folders pass.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            Path dest = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING); continue; }
            String x = Files.readString(f, StandardCharsets.UTF_8);
            // Macro definitions are removed and each @macro/name reference, as element text or
            // attribute value, is replaced by its value.
            x = macro.matcher(x).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet())
                x = x.replace("@macro/" + e.getKey() + "<", e.getValue() + "<").replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"");
            // References to percent dimens point at @fraction instead, matching the redefinition
            // below; the lookahead makes the name end at a quote or '<'.
            for (String fr : fractions) x = x.replaceAll("@dimen/" + fr + "(?=[\"<])", "@fraction/" + fr);
            x = x.replaceAll("<attr name=\"android:lStar\"\\s*/>", "").replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            if (dir.startsWith("values")) {
                // A redeclared android: attr loses its format, whichever of name and format comes
                // first.
                x = x.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                // Both <id name="x"/> and an empty <id> pair become <item type="id">.
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // A dimen such as "50%" becomes a fraction item of the same name.
                x = x.replaceAll("<dimen name=\"([^\"]+)\">(-?[0-9.]+%)</dimen>", "<item type=\"fraction\" name=\"$1\">$2</item>");
            } else {
                // In layouts and other non-values files, @id references become @+id, so the id is
                // created if no values file declares it.
                x = x.replace("\"@id/", "\"@+id/");
            }
            Files.writeString(dest, x, StandardCharsets.UTF_8);
        }
        Files.createDirectories(out);
        // The marker sits beside out as "<name>.done", the name link checks.
        Files.writeString(out.resolveSibling(out.getFileName() + ".done"), "");
    }

    /** Mirrors src/main/java into target/app-src, less what tools/outside-build.txt keeps out of the build. */
    static void stageSources() throws IOException {
        Path src = base.resolve("src/main/java"), dest = target.resolve("app-src");
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(base.resolve("tools/outside-build.txt"))) {
            // Text after '#' is dropped and the first whitespace-separated token kept; an entry
            // ending in '/' excludes a whole directory prefix, any other only that exact relative
            // path.
            String p = line.replaceAll("#.*", "").trim().split("\\s+")[0];
            if (!p.isEmpty()) out.add(p);
        }
        Set<Path> wanted = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString().replace('\\', '/');
                if (out.stream().anyMatch(o -> rel.equals(o) || (o.endsWith("/") && rel.startsWith(o)))) continue;
                Path d = dest.resolve(rel);
                wanted.add(d);
                // A file with the same modification time and size is not copied again;
                // COPY_ATTRIBUTES carries the time over so this check holds on the next run.
                if (Files.exists(d) && Files.getLastModifiedTime(d).equals(Files.getLastModifiedTime(f)) && Files.size(d) == Files.size(f)) continue;
                Files.createDirectories(d.getParent());
                Files.copy(f, d, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        // Staged files not produced this run, because the source was deleted or newly listed, are
        // removed; empty directories stay.
        if (Files.isDirectory(dest)) try (Stream<Path> s = Files.walk(dest)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!wanted.contains(f)) Files.delete(f);
        }
    }
}
