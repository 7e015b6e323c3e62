// Stand-in for NeoForge's mixin loading step (FML's Mixin launch plugin): a Java agent applying the mixin configs named in neoforge.mods.toml.
package net.neoforged.fml.loading.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

/**
 * As an agent premain, boots Mixin and MixinExtras with AgentMixinService and adds each mixins
 * config from every neoforge.mods.toml. It then starts the default phase, and only after that
 * installs a transformer. The transformer leaves bootstrap-loader and SKIP-prefixed classes
 * untouched. If Mixin throws, it records the class and swaps in a static initialiser that throws
 * Error.
 */
public final class MixinAgent {
    private static final String[] SKIP = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
        "com/llamalad7/mixinextras/", "com/google/common/", "com/google/gson/", "net/neoforged/fml/loading/mixin/",
        "org/junit/", "org/apache/maven/", "com/electronwill/", "net/neoforged/bus/", "net/jodah/",
    };
    private static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean active;

    private MixinAgent() {}

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        System.setProperty("mixin.service", AgentMixinService.class.getName());
        MixinBootstrap.init();
        // The side is fixed to CLIENT here, whereas NeoForge's loader sets it from the running
        // distribution.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinExtrasBootstrap.init();
        configsFromModsToml().forEach(Mixins::addConfiguration);
        AgentMixinService.startDefaultPhase();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                return MixinAgent.transform(loader, name, bytes);
            }
        });
        active = true;
    }

    public static boolean isActive() { return active; }

    /** Classes whose mixins failed to apply (each such class throws when first initialised). */
    public static List<String> failures() { return List.copyOf(FAILURES); }

    private static List<String> configsFromModsToml() throws IOException {
        List<String> configs = new ArrayList<>();
        Enumeration<URL> tomls = ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            try (InputStream in = tomls.nextElement().openStream()) {
                for (Config mixin : TomlFormat.instance().createParser().parse(in).<List<Config>>getOrElse("mixins", List.of()))
                    configs.add(mixin.get("config"));
            }
        }
        return configs;
    }

    private static byte[] transform(ClassLoader loader, String name, byte[] bytes) {
        if (loader == null || name == null) return null;
        for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
        try {
            byte[] out = AgentMixinService.transformer().transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            // The JVM would swallow this and load the class untransformed: report it and make the
            // class unusable instead, so the run fails where the class is first used.
            String message = "Mixin failed to apply to " + name.replace('/', '.') + ": " + t;
            FAILURES.add(message);
            System.err.println("[mixin agent] " + message);
            t.printStackTrace();
            return poisoned(bytes, message);
        }
    }

    /** The class with its static initialiser replaced by one that throws the failure. */
    private static byte[] poisoned(byte[] bytes, String message) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        node.methods.removeIf(m -> m.name.equals("<clinit>"));
        MethodNode clinit = new MethodNode(Opcodes.ACC_STATIC, "<clinit>", "()V", null, null);
        clinit.instructions.add(new TypeInsnNode(Opcodes.NEW, "java/lang/Error"));
        clinit.instructions.add(new InsnNode(Opcodes.DUP));
        clinit.instructions.add(new LdcInsnNode(message));
        clinit.instructions.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, "java/lang/Error", "<init>", "(Ljava/lang/String;)V", false));
        clinit.instructions.add(new InsnNode(Opcodes.ATHROW));
        clinit.maxStack = 3;
        node.methods.add(clinit);
        ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        return writer.toByteArray();
    }
}
