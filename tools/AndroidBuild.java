// Build helper run by Maven in generate-sources (see pom.xml): makes the AARs usable on the
// class path, runs Debian's aapt over the app's and the AARs' resources (R classes and the
// resource package that Robolectric loads), and lays out the sources that are in the build:
// src/main/java less the files named in tools/not-in-build.txt.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidBuild {
    static Path base, target, frameworkRes;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        frameworkRes = Paths.get(args[2]);
        List<Path> mainAars = readClasspath(target.resolve("aar-main.txt"));
        List<Path> allAars = readClasspath(target.resolve("aar-all.txt"));
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (Path aar : allAars) {
            boolean main = mainAars.contains(aar);
            Path dir = unpack(aar, main ? classes : testClasses);
            if (!main) continue;
            Path res = dir.resolve("res-fixed");
            if (Files.isDirectory(res)) try (var s = Files.list(res)) { if (s.findAny().isPresent()) resDirs.add(res); }
            Path rtxt = dir.resolve("R.txt");
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
        }
        copySources();
        runAapt(resDirs, packages);
        writeTestConfig(testClasses);
    }

    static List<Path> readClasspath(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        for (String s : Files.readString(file).trim().split(File.pathSeparator)) if (!s.isEmpty()) out.add(Paths.get(s));
        return out;
    }

    /** Unzips an AAR once into target/aar/NAME and copies its jars' classes into classesDir. */
    static Path unpack(Path aar, Path classesDir) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        Path stamp = dir.resolve(".done-" + classesDir.getFileName());
        if (Files.exists(stamp)) return dir;
        unzip(aar, dir, e -> true);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) try (var s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        for (Path jar : jars) unzip(jar, classesDir, e -> !e.startsWith("META-INF/") || e.startsWith("META-INF/services/") || e.endsWith(".kotlin_module"));
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) fixResources(res, dir.resolve("res-fixed"));
        Files.createFile(stamp);
        return dir;
    }

    interface EntryFilter { boolean accept(String name); }

    static void unzip(Path zip, Path into, EntryFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                Path out = into.resolve(e.getName()).normalize();
                if (!out.startsWith(into)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites what Android 10's aapt cannot read in newer AAR resources. */
    static void fixResources(Path res, Path out) throws IOException {
        List<Path> files;
        try (var s = Files.walk(res)) { files = s.filter(Files::isRegularFile).toList(); }
        for (Path f : files) {
            Path dest = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING); continue; }
            String xml = Files.readString(f);
            if (f.getParent().getFileName().toString().startsWith("values")) {
                xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                         .replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                xml = Pattern.compile("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"").matcher(xml).replaceAll("$1");
                xml = Pattern.compile("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")").matcher(xml).replaceAll("<attr $1");
            } else {
                xml = xml.replaceAll("\"@id/", "\"@+id/");
            }
            Files.writeString(dest, xml);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    /** target/app-src = src/main/java less the files listed in tools/not-in-build.txt. */
    static void copySources() throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("app-src");
        Set<String> excluded = new HashSet<>();
        Path list = base.resolve("tools/not-in-build.txt");
        if (Files.exists(list)) for (String l : Files.readAllLines(list)) {
            l = l.trim();
            if (!l.isEmpty() && !l.startsWith("#")) excluded.add(l);
        }
        deleteTree(out);
        List<Path> files;
        try (var s = Files.walk(src)) { files = s.filter(Files::isRegularFile).toList(); }
        for (Path f : files) {
            String rel = base.relativize(f).toString();
            if (excluded.contains(rel)) continue;
            Path dest = out.resolve(src.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            Files.copy(f, dest, StandardCopyOption.COPY_ATTRIBUTES);
        }
        // protoc (run just before) also writes the generated classes that src/main/java holds:
        // the held copy wins when it is in the build.
        Path proto = target.resolve("generated-sources/protobuf/java");
        if (!Files.isDirectory(proto)) return;
        try (var s = Files.walk(proto)) { files = s.filter(Files::isRegularFile).toList(); }
        for (Path f : files) if (Files.exists(out.resolve(proto.relativize(f).toString()))) Files.delete(f);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(q);
        }
    }

    static void runAapt(List<Path> resDirs, Set<String> packages) throws Exception {
        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes.toString(),
                "-J", rDir.toString(),
                "-F", target.resolve("app.ap_").toString(),
                "--custom-package", "com.hp.quickdrop"));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        List<String> extra = new ArrayList<>(List.of("com.taldevo.webphone"));
        extra.addAll(packages);
        cmd.add("--extra-packages");
        cmd.add(String.join(":", extra));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static void writeTestConfig(Path testClasses) throws IOException {
        Path dir = testClasses.resolve("com/android/tools");
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("test_config.properties"),
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("app.ap_") + "\n"
                + "android_custom_package=com.hp.quickdrop\n");
    }
}
