// Build step (run by exec-maven-plugin in generate-sources): unpacks the AARs that Maven copied to
// target/aars and target/test-aars, puts their classes on the class paths (target/classes,
// target/test-classes), and runs Debian's aapt over the app's and the libraries' resources. aapt
// writes the R class of every library package and target/resources.ap_, which Robolectric reads;
// the app's own R is the committed R.java, pinned by res/values/public.xml, so aapt's copy is dropped.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarTool {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String appPackage = args[2];
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (Path aar : list(target.resolve("aars"))) {
            Path dir = unpack(aar, target.resolve("aar"), target.resolve("classes"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && list(res).size() > 0) resDirs.add(res);
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
        }
        for (Path aar : list(target.resolve("test-aars"))) {
            unpack(aar, target.resolve("test-aar"), target.resolve("test-classes"));
        }
        Path out = target.resolve("generated-sources/aapt");
        Files.createDirectories(out);
        // Debian's framework-res predates API 31, so aapt gets the manifest without dataExtractionRules.
        Path manifest = target.resolve("aapt/AndroidManifest.xml");
        Files.createDirectories(manifest.getParent());
        Files.writeString(manifest, Files.readString(base.resolve("src/main/AndroidManifest.xml"))
                .replaceAll("\\s*android:dataExtractionRules=\"[^\"]*\"", ""));
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) { cmd.add("-S"); cmd.add(res.toString()); }
        cmd.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk",
                "--extra-packages", String.join(":", packages),
                "-J", out.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Files.deleteIfExists(out.resolve(appPackage.replace('.', '/')).resolve("R.java"));
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (var s = Files.list(dir)) { return s.sorted().toList(); }
    }

    /** Unzips one AAR once, mends what aapt v1 rejects in its res, and explodes its jars into classes. */
    static Path unpack(Path aar, Path aarRoot, Path classes) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = aarRoot.resolve(name), done = dir.resolve(".done");
        if (Files.exists(done) && Files.exists(classes)) return dir;
        unzip(Files.newInputStream(aar), dir);
        Path values = dir.resolve("res");
        if (Files.isDirectory(values)) {
            try (var s = Files.walk(values)) {
                for (Path xml : s.filter(f -> f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values")).toList()) {
                    String text = Files.readString(xml);
                    String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
                    if (!fixed.equals(text)) Files.writeString(xml, fixed);
                }
            }
        }
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        jars.addAll(list(dir.resolve("libs")).stream().filter(f -> f.toString().endsWith(".jar")).toList());
        for (Path jar : jars) {
            try (InputStream in = Files.newInputStream(jar)) { unzip(in, classes); }
        }
        Files.writeString(done, "");
        return dir;
    }

    static void unzip(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path f = dest.resolve(e.getName()).normalize();
                if (!f.startsWith(dest) || e.getName().matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
