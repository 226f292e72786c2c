// Stand-in for a player: plays a session on a terminal, printing what it shows.
package standin;

import appeng.api.storage.data.IAEItemStack;
import appeng.client.gui.implementations.GuiMEMonitorable;
import appeng.client.me.ItemRepo;
import appeng.util.Platform;
import appeng.util.item.AEItemStack;

import java.io.BufferedReader;
import java.lang.reflect.*;
import java.util.*;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.item.*;

/**
 * Lines: open; item MODID:NAME COUNT yes|no DISPLAY NAME[|TOOLTIP LINE]...; type TEXT; press|move|release|click X Y;
 * draw X Y; ticks N; view; setting SETTING VALUE; cells ID...; clear; config CLASS FIELD VALUE; close.
 */
public final class Session {
	private Map<String, Item> items = new HashMap<>();
	private ItemRepo repo;
	private GuiMEMonitorable gui;

	public static void play(BufferedReader in) throws Exception {
		Session session = new Session();
		for (String line; (line = in.readLine()) != null; ) {
			session.run(line);
		}
	}

	private void run(String line) throws Exception {
		String[] words = line.split(" ");
		boolean mouse = line.matches("[a-z]+ \\d+ \\d+");
		int x = mouse ? Integer.parseInt(words[1]) : 0;
		int y = mouse ? Integer.parseInt(words[2]) : 0;
		switch (words[0]) {
			case "open":
				repo = new ItemRepo();
				gui = new GuiMEMonitorable(repo);
				break;
			case "item":
				String[] parts = line.split("\\|");
				String[] fields = parts[0].split(" ", 5);
				Item item = items.computeIfAbsent(fields[1], id -> new Item());
				item.id = fields[1];
				item.name = fields[4];
				item.tooltip = Arrays.asList(parts).subList(1, parts.length);
				gui.postUpdate(Collections.singletonList(new AEItemStack(item, Long.parseLong(fields[2]), fields[3].equals("yes"))));
				break;
			case "type":
				for (char character : line.substring(5).toCharArray()) {
					call("keyTyped", character, 0);
				}
				break;
			case "press":
				call("mouseClicked", x, y, 0);
				break;
			case "click":
				call("mouseClicked", x, y, 0);
				// A click is a press and a release.
			case "release":
				call("mouseReleased", x, y, 0);
				break;
			case "move":
				call("mouseClickMove", x, y, 0, 0L);
				break;
			case "draw":
				gui.drawScreen(x, y, 0);
				break;
			case "ticks":
				// The client runs 20 ticks a second.
				for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
					Thread.sleep(50);
					gui.updateScreen();
				}
				break;
			case "view":
				List<String> shown = new ArrayList<>();
				for (int i = 0; i < repo.size(); i++) {
					IAEItemStack stack = repo.getReferenceItem(i);
					shown.add(Platform.getItemDisplayName(stack) + " " + stack.getStackSize());
				}
				System.out.println("view: " + String.join(", ", shown));
				break;
			case "setting":
				call("actionPerformed", new GuiButton(words[1] + " " + words[2]));
				break;
			case "cells":
				repo.setViewCell(Arrays.stream(words, 1, words.length).map(id -> new ItemStack(items.get(id))).toArray(ItemStack[]::new));
				break;
			case "clear":
				repo.clear();
				break;
			case "config":
				// As Forge does when it reads the mod's config file.
				Field field = Class.forName(words[1]).getField(words[2]);
				field.set(null, field.getType() == boolean.class ? (Object) Boolean.valueOf(words[3]) : Integer.valueOf(words[3]));
				break;
			case "close":
				gui.onGuiClosed();
				break;
			default:
				throw new IllegalArgumentException("unknown line: " + line);
		}
	}

	// The game hands input to a screen's protected handlers, as it does from its input events.
	private void call(String name, Object... args) throws Exception {
		for (Class<?> type = gui.getClass(); ; type = type.getSuperclass()) {
			for (Method method : type.getDeclaredMethods()) {
				if (method.getName().equals(name)) {
					method.setAccessible(true);
					method.invoke(gui, args);
					return;
				}
			}
		}
	}
}
