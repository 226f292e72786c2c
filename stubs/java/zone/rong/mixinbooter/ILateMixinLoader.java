// Stand-in for MixinBooter's late loader, which names mixin configs applied after mods are found.
package zone.rong.mixinbooter;

import java.util.List;

public interface ILateMixinLoader {
	List<String> getMixinConfigs();
}
