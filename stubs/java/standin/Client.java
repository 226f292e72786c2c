// Stand-in for the game client's start: boots Mixin with this class as its service, then plays a session.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import com.google.common.io.ByteStreams;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public final class Client extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
	// Mixin resolves each property key once and keeps it.
	private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
	private static IMixinTransformerFactory factory;
	private static IMixinTransformer transformer;

	// args[0] names the mod's ILateMixinLoader; the session comes line by line on standard input.
	public static void main(String[] args) throws Exception {
		play(args[0], new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Plays a session given as text and returns what it printed. */
	public static String play(String loader, String session) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			play(loader, new BufferedReader(new StringReader(session)));
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	// Each session is a new game: its classes, and so their static state, come from a new loader.
	private static synchronized void play(String loader, BufferedReader session) throws Exception {
		if (transformer == null) {
			MixinBootstrap.init();
			Object mod = new GameLoader().loadClass(loader).newInstance();
			for (Object config : (List<?>) mod.getClass().getMethod("getMixinConfigs").invoke(mod)) {
				Mixins.addConfiguration((String) config);
			}
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
			transformer = factory.createTransformer();
		}
		new GameLoader().loadClass("standin.Session").getMethod("play", BufferedReader.class).invoke(null, session);
	}

	private static byte[] read(String name) throws IOException {
		try (InputStream in = Client.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) {
				throw new FileNotFoundException(name);
			}
			return ByteStreams.toByteArray(in);
		}
	}

	// Defines the mod's and the stand-ins' classes, through Mixin once it is booted.
	private static final class GameLoader extends ClassLoader {
		GameLoader() {
			super(Client.class.getClassLoader());
		}

		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (name.matches("(java|javax|jdk|sun|org\\.(spongepowered|objectweb|junit)|com\\.google|standin\\.Client)\\b.*")) {
				return super.loadClass(name, resolve);
			}
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				try {
					byte[] bytes = read(name);
					if (transformer != null) {
						bytes = transformer.transformClassBytes(name, name, bytes);
					}
					loaded = defineClass(name, bytes, 0, bytes.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
			return loaded;
		}
	}

	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory) {
			factory = (IMixinTransformerFactory) internal;
		}
		super.offer(internal);
	}

	public String getName() { return "StandInClient"; }
	public boolean isValid() { return true; }
	/**
	 * Gives null here, while Mixin's LaunchWrapper service returns itself; the same holds for the
	 * transformer provider.
	 */
	public IClassProvider getClassProvider() { return null; }
	public IClassBytecodeProvider getBytecodeProvider() { return this; }
	public ITransformerProvider getTransformerProvider() { return null; }
	public IClassTracker getClassTracker() { return null; }
	public IMixinAuditTrail getAuditTrail() { return null; }
	/**
	 * Empty here, while Mixin's LaunchWrapper service names its FML platform agent.
	 */
	public Collection<String> getPlatformAgents() { return Collections.emptyList(); }
	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	public InputStream getResourceAsStream(String name) { return Client.class.getClassLoader().getResourceAsStream(name); }
	public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true); }
	public ClassNode getClassNode(String name, boolean runTransformers) throws IOException { return getClassNode(name, runTransformers, 0); }

	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
		ClassNode node = new ClassNode();
		new ClassReader(read(name)).accept(node, readerFlags);
		return node;
	}

	/**
	 * Each call gives a new key, so a value is found only through the very key it was set with;
	 * Mixin's LaunchWrapper service keeps its values by the key's name instead.
	 */
	public IPropertyKey resolveKey(String name) { return new IPropertyKey() { }; }
	public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(key); }
	public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
	public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }
	public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(getProperty(key, defaultValue), null); }
}
