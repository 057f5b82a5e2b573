/*
 * Rewrites every .class file under each folder named on the command line in place, so that
 * references to old support-library types point to AndroidX ones. One Remapper decides the new
 * internal name for each type, and ASM's ClassRemapper applies it to each type reference while a
 * ClassReader feeds a ClassWriter, whose bytes overwrite the file. The Remapper checks whole
 * classes first, then the v4 view package, then package prefixes, so a specific mapping wins over
 * a broader one.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step: SmartRefreshLayout's AARs still name the old support library (they expect Jetifier).
 * This rewrites those names in the class files under the given folders to their AndroidX classes.
 */
public class Jetify {
    static final Map<String, String> PACKAGES = Map.of(
            "android/support/annotation/", "androidx/annotation/",
            "android/support/v4/app/", "androidx/fragment/app/",
            "android/support/v4/content/", "androidx/core/content/",
            "android/support/v4/widget/", "androidx/core/widget/");
    /**
     * Checked before the package prefixes, so v4/view/ViewPager goes to its own AndroidX package
     * rather than androidx/core/view.
     */
    static final Map<String, String> CLASSES = Map.of(
            "android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout",
            "android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout",
            "android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager",
            "android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : CLASSES.entrySet()) {
                    // The "$" test carries nested classes along, e.g. RecyclerView$Adapter keeps
                    // its "$Adapter" suffix on the new name.
                    if (name.equals(e.getKey()) || name.startsWith(e.getKey() + "$")) {
                        return e.getValue() + name.substring(e.getKey().length());
                    }
                }
                if (name.startsWith("android/support/v4/view/")) {
                    // 24 is the length of "android/support/v4/view/", so v4/view/ViewCompat
                    // becomes androidx/core/view/ViewCompat.
                    return "androidx/core/view/" + name.substring(24);
                }
                for (Map.Entry<String, String> e : PACKAGES.entrySet()) {
                    if (name.startsWith(e.getKey())) {
                        return e.getValue() + name.substring(e.getKey().length());
                    }
                }
                return name;
            }
        };
        for (String dir : args) {
            try (Stream<Path> files = Files.walk(Path.of(dir))) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    // Flag 0 makes the writer recompute no frames or stack sizes; it writes them
                    // as the remapped reader passes them.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(Files.readAllBytes(p)).accept(new ClassRemapper(writer, remapper), 0);
                    // Mapped names never start with android/support, so a second run over the same
                    // folder changes nothing further.
                    Files.write(p, writer.toByteArray());
                }
            }
        }
    }
}
