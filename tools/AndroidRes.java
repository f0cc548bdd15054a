import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run by exec-maven-plugin as a single-file program.
 *
 *   java tools/AndroidRes.java main <basedir> <file with the compile class path> [package ...]   (generate-sources)
 *   java tools/AndroidRes.java test <basedir> <file with the test class path>      (generate-test-sources)
 *
 * main: for every AAR on the class path (in class path order): unpacks classes.jar and libs/*.jar into
 *   target/classes (Maven puts no AAR on a class path), unpacks res/ into target/aar/NAME/res and rewrites
 *   the few aapt2-only forms that aapt 10 rejects; builds a framework supplement (the public resources
 *   that API 35 has and the API 29 framework-res.apk lacks, e.g. android:attr/lStar) from android.R in
 *   the android-all jar; runs aapt once over the app's and all libraries' resources; writes R.java for
 *   the app and, from each AAR's R.txt, for each library; writes com/android/tools/test_config.properties
 *   for Robolectric; and an R with the app's ids for each further package named (a stand-in library whose
 *   callers read its R.id, such as com.zhihu.matisse.R.id.scrollView, which must equal the app's id).
 *   Skips everything when its inputs are unchanged.
 * test: unpacks classes of AARs that only the tests use into target/test-classes.
 */
public class AndroidRes {
  static final String FW = "/usr/share/android-framework-res/framework-res.apk";
  static Path base, target;

  public static void main(String[] args) throws Exception {
    base = Paths.get(args[1]).toAbsolutePath();
    target = base.resolve("target");
    List<String> cp = Arrays.asList(Files.readString(Paths.get(args[2])).trim().split(File.pathSeparator));
    List<Path> aars = cp.stream().filter(s -> s.endsWith(".aar")).map(Paths::get).collect(Collectors.toList());
    Path work = Files.createDirectories(target.resolve("aar"));
    if (args[0].equals("test")) {
      Set<String> main = new HashSet<>(Files.readAllLines(work.resolve("main-aars.txt")));
      for (Path aar : aars)
        if (!main.contains(aar.toString())) unpackClasses(aar, target.resolve("test-classes"));
      return;
    }
    Path manifest = base.resolve("src/main/AndroidManifest.xml"), res = base.resolve("src/main/res");
    Path assets = base.resolve("src/main/assets"), stamp = work.resolve("stamp");
    String key = cp + "|" + newest(manifest, res, assets, base.resolve("tools"));
    if (Files.exists(stamp) && Files.readString(stamp).equals(key)) return;   // up to date

    // 1. unpack the AARs (class path order = the pom's order: dependents first, which aapt takes as overlay priority)
    List<String> resDirs = new ArrayList<>();
    Map<String, Path> rtxt = new LinkedHashMap<>();
    for (Path aar : aars) {
      Path dir = work.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
      deleteTree(dir);
      unzip(aar, dir, n -> n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"));
      unpackClasses(aar, target.resolve("classes"));
      Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
      if (!m.find()) continue;
      if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
      if (Files.exists(dir.resolve("R.txt"))) rtxt.put(m.group(1), dir.resolve("R.txt"));
    }
    Files.write(work.resolve("main-aars.txt"), aars.stream().map(Path::toString).collect(Collectors.toList()));
    Path appRes = work.resolve("app/res");           // a copy: the app's own res gets the same rewrites
    deleteTree(appRes);
    if (Files.isDirectory(res)) copyTree(res, appRes);
    resDirs.add(0, appRes.toString());
    rewriteForAapt1(resDirs);

    // 2. the framework supplement, 3. aapt
    Path androidAll = cp.stream().filter(s -> s.contains("android-all")).map(Paths::get).findFirst().orElseThrow();
    Path sup = supplement(androidAll, work);
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", FW, "-I", sup.toString(), "-F", work.resolve("resources.ap_").toString(),
        "-m", "-J", work.resolve("aapt-r").toString(), "--output-text-symbols", work.toString()));   // R.txt needs -J
    for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    Files.createDirectories(work.resolve("aapt-r"));
    run(cmd);

    // 4. R.java for the app (all symbols) and for each library (the symbols of its R.txt)
    String appPackage = attr(Files.readString(manifest), "package");
    Map<String, String> values = new LinkedHashMap<>();   // "type name" -> full R.txt line
    for (String l : Files.readAllLines(work.resolve("R.txt"))) {
      String[] f = l.split(" ", 4);
      values.put(f[1] + " " + f[2], l);
    }
    Path gen = target.resolve("generated-sources/r");
    deleteTree(gen);
    writeR(gen, appPackage, values.values());
    for (Map.Entry<String, Path> e : rtxt.entrySet()) {
      if (e.getKey().equals(appPackage)) continue;
      List<String> lines = new ArrayList<>();
      for (String l : Files.readAllLines(e.getValue())) {
        String[] f = l.split(" ", 4);
        if (f.length == 4 && values.containsKey(f[1] + " " + f[2])) lines.add(values.get(f[1] + " " + f[2]));
      }
      writeR(gen, e.getKey(), lines);
    }
    for (String pkg : Arrays.asList(args).subList(3, args.length))
      writeR(gen, pkg, values.values().stream().filter(l -> l.startsWith("int id ")).collect(Collectors.toList()));

    // 5. where Robolectric finds the resources (keys read by org.robolectric.internal.DefaultManifestFactory)
    Path cfg = Files.createDirectories(target.resolve("test-classes/com/android/tools")).resolve("test_config.properties");
    Properties p = new Properties();
    p.setProperty("android_merged_manifest", manifest.toString());
    p.setProperty("android_resource_apk", work.resolve("resources.ap_").toString());
    p.setProperty("android_custom_package", appPackage);
    try (Writer w = Files.newBufferedWriter(cfg)) { p.store(w, null); }
    Files.writeString(stamp, key);
  }

  /** aapt 10 predates some forms that newer AARs (built by aapt2) use. */
  static void rewriteForAapt1(List<String> resDirs) throws IOException {
    List<Path> files = new ArrayList<>();
    for (String d : resDirs)
      try (Stream<Path> s = Files.walk(Paths.get(d))) { s.filter(f -> f.toString().endsWith(".xml")).forEach(files::add); }
    Pattern macroDef = Pattern.compile("<macro name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    Map<String, String> macros = new HashMap<>();
    for (Path f : files)
      if (f.getParent().getFileName().toString().startsWith("values")) {
        Matcher m = macroDef.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    for (Path f : files) {
      String s = Files.readString(f), o = s;
      if (f.getParent().getFileName().toString().startsWith("values")) {
        s = macroDef.matcher(s).replaceAll("");                                   // <macro> (aapt2 only)
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        s = s.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>",      // fraction in <dimen>
            "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
      } else {
        s = s.replace("\"@id/", "\"@+id/");    // aapt 10 wants ids declared before use
      }
      for (int i = 0; i < 10 && s.contains("@macro/"); i++)
        s = macroRef.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
      if (!s.equals(o)) Files.writeString(f, s);
    }
  }

  /** A resource package "android" (id 0x01) declaring, at their real ids, the public API 35 resources
   *  that the API 29 framework-res.apk lacks; given to aapt as a second -I. */
  static Path supplement(Path androidAll, Path work) throws Exception {
    Path apk = work.resolve("framework-supplement.apk");
    if (Files.exists(apk)) return apk;
    Set<String> have = new HashSet<>();
    Matcher m = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/([^:]+): flags=0x[4-7c-f]")
        .matcher(output(List.of("aapt", "dump", "resources", FW)));
    while (m.find()) have.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
    StringBuilder x = new StringBuilder("<resources>\n");
    try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
      for (String type : List.of("attr", "id", "style", "string", "dimen", "color", "array", "drawable", "bool", "integer")) {
        for (java.lang.reflect.Field f : cl.loadClass("android.R$" + type).getFields()) {
          int id = f.getInt(null);   // skip flagged (not yet finalized) resources, which sit in staging types
          if (f.getType() != int.class || (id >>> 16 & 0xff) > 0x1f || have.contains(type + "/" + f.getName())) continue;
          String n = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
          String body = Map.of("attr", "<attr name=\"%s\"/>", "id", "<item type=\"id\" name=\"%s\"/>",
              "style", "<style name=\"%s\" parent=\"\"/>", "string", "<string name=\"%s\"></string>",
              "dimen", "<dimen name=\"%s\">0dp</dimen>", "color", "<color name=\"%s\">#0000</color>",
              "array", "<array name=\"%s\"/>", "drawable", "<drawable name=\"%s\">#0000</drawable>",
              "bool", "<bool name=\"%s\">false</bool>", "integer", "<integer name=\"%s\">0</integer>").get(type);
          x.append(String.format(body, n)).append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, n, id));
        }
      }
    }
    Path dir = Files.createDirectories(work.resolve("framework-supplement/res/values"));
    Files.writeString(dir.resolve("public.xml"), x.append("</resources>\n"));
    Path mf = work.resolve("framework-supplement/AndroidManifest.xml");
    Files.writeString(mf, "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    run(List.of("aapt", "package", "-f", "-x", "-M", mf.toString(), "-S", dir.getParent().toString(), "-F", apk.toString()));
    return apk;
  }

  static void writeR(Path gen, String pkg, Collection<String> lines) throws IOException {
    Map<String, StringBuilder> types = new TreeMap<>();
    for (String l : lines) {
      String[] f = l.split(" ", 4);   // int[] styleable Name { 0x7f010000, 0x7f010001 } | int attr name 0x7f010000
      String v = f[0].equals("int[]") ? "{" + f[3].replaceAll("[{}]", "").trim() + "}" : f[3];
      types.computeIfAbsent(f[1], t -> new StringBuilder())
          .append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ").append(v).append(";\n");
    }
    StringBuilder s = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
    types.forEach((t, b) -> s.append("  public static final class ").append(t).append(" {\n").append(b).append("  }\n"));
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, s.append("}\n"));
  }

  static void unpackClasses(Path aar, Path out) throws IOException {
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries()))
        if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar"))
          try (ZipInputStream jar = new ZipInputStream(z.getInputStream(e))) {
            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
              String n = c.getName();   // kotlinc finds top-level functions through META-INF/*.kotlin_module
              if (n.endsWith(".kotlin_module")) n = "META-INF/" + aar.getFileName() + "-" + Paths.get(n).getFileName();
              else if (!n.endsWith(".class") || n.startsWith("META-INF/")) continue;
              Path t = out.resolve(n);
              Files.createDirectories(t.getParent());
              Files.copy(jar, t, StandardCopyOption.REPLACE_EXISTING);
            }
          }
    }
  }

  static void unzip(Path zip, Path out, java.util.function.Predicate<String> want) throws IOException {
    try (ZipFile z = new ZipFile(zip.toFile())) {
      for (ZipEntry e : Collections.list(z.entries()))
        if (!e.isDirectory() && want.test(e.getName())) {
          Path t = out.resolve(e.getName());
          Files.createDirectories(t.getParent());
          try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
        }
    }
  }

  static String attr(String xml, String name) {
    Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]+)\"").matcher(xml);
    if (!m.find()) throw new IllegalStateException("no " + name + "= in AndroidManifest.xml");
    return m.group(1);
  }

  static long newest(Path... paths) throws IOException {
    long t = 0;
    for (Path p : paths)
      if (Files.exists(p))
        try (Stream<Path> s = Files.walk(p)) { t = Math.max(t, s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0)); }
    return t;
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : (Iterable<Path>) s::iterator) {
        Path t = to.resolve(from.relativize(f).toString());
        if (Files.isDirectory(f)) Files.createDirectories(t); else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
  }

  static String output(List<String> cmd) throws Exception {
    Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    pr.waitFor();
    return out;
  }

  static void run(List<String> cmd) throws Exception {
    Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (pr.waitFor() != 0) {
      System.err.println(out.lines().filter(l -> !l.contains("ResourceType W") && !l.startsWith("warning: Package not found"))
          .map(l -> l.replace(target.resolve("aar/app/res").toString(), "src/main/res")).collect(Collectors.joining("\n")));
      throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
    }
  }
}
