/*
 * Builds one clickable chat line for a teleport request. The accept part runs /tpaccept, and the
 * deny part is attached to it and runs /tpadeny. Each part has its own hover text, and all wording
 * is read from the messages configuration and passed through MessagesRGB.getMessages.
 */
package tp.TpaDeluxeDataVerification;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.configuration.file.FileConfiguration;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;

public class ClickChatTpa {
	public TpaDeluxe tpadeluxe;
	public ClickChatTpa(TpaDeluxe tpadeluxe) {
		this.tpadeluxe = tpadeluxe;
	}
	
	public  TextComponent ClickMessage() {	
		FileConfiguration message = tpadeluxe.getMessages();				
		TextComponent Tpaccept = new TextComponent();
		TextComponent Tpadeny = new TextComponent();
		
		// The two nulls and mode 0 are passed because no player names go into this text. The same
		// call shape is used for all four strings.
		Tpaccept.setText(MessagesRGB.getMessages(tpadeluxe, message.getString("Messages.Click-accept-Tpa"), null, null, 0));
		Tpaccept.setClickEvent(new ClickEvent( ClickEvent.Action.RUN_COMMAND,"/tpaccept" ));
		Tpaccept.setHoverEvent(new HoverEvent( HoverEvent.Action.SHOW_TEXT, new ComponentBuilder( MessagesRGB.getMessages(tpadeluxe, message.getString("Messages.Hover-accept-Tpa"), null, null, 0)).create()));
		

		Tpadeny.setText(MessagesRGB.getMessages(tpadeluxe, message.getString("Messages.Click-deny-Tpa"), null, null, 0));
		Tpadeny.setClickEvent(new ClickEvent( ClickEvent.Action.RUN_COMMAND,"/tpadeny" ));
		Tpadeny.setHoverEvent(new HoverEvent( HoverEvent.Action.SHOW_TEXT, new ComponentBuilder( MessagesRGB.getMessages(tpadeluxe, message.getString("Messages.Hover-deny-Tpa"), null, null, 0)).create()));

		// Deny becomes a child of accept, so the returned component shows the accept text followed
		// by the deny text. Each part keeps its own click and hover event, because both are set
		// explicitly.
		Tpaccept.addExtra(Tpadeny);
	
		return Tpaccept;
	}
}
