// Stand-in for NeoForge's mod loading (FML's ModLoader): finds the mods, constructs them, registers, loads server configs and runs common setup.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.mixin.MixinAgent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Mods are constructed, registered and set up once per JVM; each load call loads the world's SERVER configs. */
public final class Loader {
    private static final String MOD_DESC = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER_DESC = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    public record Loaded(List<ModContainer> mods, Map<String, Object> instances, List<String> mixinConfigs,
                         Map<EntityType<?>, EntityRendererProvider<?>> renderers) {
    }

    private static final List<ModContainer> MODS = new ArrayList<>();
    private static final Map<String, Object> INSTANCES = new LinkedHashMap<>();
    private static final List<String> MIXIN_CONFIGS = new ArrayList<>();
    private static final Map<Class<?>, String> SUBSCRIBERS = new LinkedHashMap<>();
    private static final Set<Class<?>> REGISTERED = new HashSet<>();
    private static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new LinkedHashMap<>();
    private static boolean constructed;
    private static boolean clientDone;
    private static boolean setupDone;

    private Loader() {}

    public static synchronized Loaded load(Path world, Dist dist) {
        if (!constructed) {
            constructed = true;
            construct(dist);
            MODS.forEach(m -> m.getEventBus().post(new RegisterEvent()));
        }
        // Subscribers are registered only after RegisterEvent has been posted, so they never see
        // it; FML injects them right after constructing each mod.
        registerSubscribers(dist);
        if (dist == Dist.CLIENT && !clientDone) {
            clientDone = true;
            EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
            MODS.forEach(m -> m.getEventBus().post(renderers));
            RENDERERS.putAll(renderers.getRenderers());
        }
        // FML loads SERVER configs when a server starts, after common setup; here they load on
        // every call, before common setup runs on the first.
        for (ModContainer mod : MODS)
            for (ModConfig config : mod.getConfigs())
                if (config.getType() == ModConfig.Type.SERVER)
                    config.getSpec().load(world.resolve("serverconfig").resolve(config.getFileName()));
        if (!setupDone) {
            setupDone = true;
            // FML posts common setup to all mods before running any queued work; here each mod's
            // queued work runs right after its own post.
            for (ModContainer mod : MODS) {
                FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
                mod.getEventBus().post(setup);
                setup.runQueuedWork();
            }
        }
        if (!MixinAgent.failures().isEmpty()) throw new IllegalStateException("Mixins failed: " + MixinAgent.failures());
        return new Loaded(List.copyOf(MODS), new LinkedHashMap<>(INSTANCES), List.copyOf(MIXIN_CONFIGS), java.util.Collections.unmodifiableMap(new LinkedHashMap<>(RENDERERS)));
    }

    private record ModFile(String modId, List<String> dependencies, String entryClass) {
    }

    private static void construct(Dist dist) {
        List<ModFile> files = new ArrayList<>();
        try {
            Enumeration<URL> tomls = Loader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) files.addAll(read(tomls.nextElement()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (!MIXIN_CONFIGS.isEmpty() && !MixinAgent.isActive())
            throw new IllegalStateException("Mixin configs " + MIXIN_CONFIGS + " need the mixin agent: run java with -javaagent:stubs/target/stubs-agent.jar");
        List<ModFile> ordered = new ArrayList<>();
        while (!files.isEmpty()) {
            // Every listed dependency orders its mod later, whatever its ordering field says, and
            // a cycle falls back to the first file instead of failing as in FML.
            ModFile next = files.stream()
                    .filter(f -> f.dependencies().stream().noneMatch(d -> files.stream().anyMatch(o -> o != f && o.modId().equals(d))))
                    .findFirst().orElse(files.get(0));
            files.remove(next);
            ordered.add(next);
        }
        for (ModFile file : ordered) {
            IEventBus bus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(file.modId(), bus);
            MODS.add(container);
            if (file.entryClass() == null) continue;
            try {
                Class<?> type = Class.forName(file.entryClass(), true, Loader.class.getClassLoader());
                // The first declared constructor is used and a parameter of any other type gets
                // null; FML rejects a parameter type it cannot supply.
                Constructor<?> ctor = type.getDeclaredConstructors()[0];
                Object[] args = Arrays.stream(ctor.getParameterTypes()).map(p -> p == IEventBus.class ? bus
                        : p == ModContainer.class ? container : p == Dist.class ? dist : null).toArray();
                ctor.setAccessible(true);
                INSTANCES.put(file.modId(), ctor.newInstance(args));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + file.modId(), e.getCause() != null ? e.getCause() : e);
            }
        }
    }

    private static void registerSubscribers(Dist dist) {
        for (Class<?> type : SUBSCRIBERS.keySet()) {
            EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
            if (REGISTERED.contains(type) || !Arrays.asList(sub.value()).contains(dist)) continue;
            REGISTERED.add(type);
            if (sub.bus() == EventBusSubscriber.Bus.GAME) {
                NeoForge.EVENT_BUS.register(type);
            } else {
                String modId = sub.modid().isEmpty() ? SUBSCRIBERS.get(type) : sub.modid();
                MODS.stream().filter(m -> m.getModId().equals(modId)).findFirst().orElseThrow().getEventBus().register(type);
            }
        }
    }

    private static List<ModFile> read(URL toml) throws IOException {
        CommentedConfig config;
        try (InputStream in = toml.openStream()) {
            config = TomlFormat.instance().createParser().parse(in);
        }
        List<String> modIds = new ArrayList<>();
        for (Config mod : config.<List<Config>>getOrElse("mods", List.of())) modIds.add(mod.get("modId"));
        for (Config mixin : config.<List<Config>>getOrElse("mixins", List.of())) MIXIN_CONFIGS.add(mixin.get("config"));
        Map<String, String> entries = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> cls : classes(toml).entrySet()) {
            String[] found = annotations(cls.getValue());
            if (found[0] != null) entries.put(found[0], cls.getKey());
            if (found[1] != null) {
                try {
                    SUBSCRIBERS.put(Class.forName(cls.getKey(), false, Loader.class.getClassLoader()), modIds.get(0));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        List<ModFile> files = new ArrayList<>();
        for (String modId : modIds) {
            List<String> deps = new ArrayList<>();
            // Only dependency mod ids are read; FML also checks each one's type and version range
            // and stops when a required mod is missing.
            for (Config dep : config.<List<Config>>getOrElse(List.of("dependencies", modId), List.of())) deps.add(dep.get("modId"));
            files.add(new ModFile(modId, deps, entries.get(modId)));
        }
        return files;
    }

    /** [@Mod value or null, "subscriber" or null] read with ASM, so no class is loaded by the scan. */
    private static String[] annotations(byte[] bytes) {
        String[] found = new String[2];
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (descriptor.equals(SUBSCRIBER_DESC)) found[1] = "subscriber";
                if (!descriptor.equals(MOD_DESC)) return null;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        if (name.equals("value")) found[0] = (String) value;
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return found;
    }

    private static Map<String, byte[]> classes(URL toml) throws IOException {
        Map<String, byte[]> classes = new LinkedHashMap<>();
        if (toml.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) toml.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                for (JarEntry e : java.util.Collections.list(jar.entries()))
                    if (e.getName().endsWith(".class") && !e.getName().endsWith("module-info.class"))
                        try (InputStream in = jar.getInputStream(e)) {
                            classes.put(e.getName().replace('/', '.').replace(".class", ""), in.readAllBytes());
                        }
            }
            return classes;
        }
        Path root;
        try {
            root = Paths.get(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path p : (Iterable<Path>) walk.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String rel = root.relativize(p).toString().replace(java.io.File.separatorChar, '.');
                classes.put(rel.substring(0, rel.length() - ".class".length()), Files.readAllBytes(p));
            }
        }
        return classes;
    }
}
