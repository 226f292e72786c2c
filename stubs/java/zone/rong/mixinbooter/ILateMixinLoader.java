// Stand-in for MixinBooter's late mixin loader.
package zone.rong.mixinbooter;

import java.util.List;

public interface ILateMixinLoader {
	List<String> getMixinConfigs();
}
