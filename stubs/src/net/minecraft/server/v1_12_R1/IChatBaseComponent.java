/* Stand-in for the server internals' chat component: ChatSerializer.a reads the JSON text through bungeecord-chat. */
package net.minecraft.server.v1_12_R1;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

public interface IChatBaseComponent {
	String getText();

	class ChatSerializer {
		public static IChatBaseComponent a(String json) {
			String text = BaseComponent.toLegacyText(ComponentSerializer.parse(json));
			return () -> text;
		}
	}
}
