/*
 * Shows a countdown notice for a tpahere request. The chat lines go to player1, while the title
 * and action bar go to player2. It follows the same flow as the tpa version: each enabled channel
 * reads its list from the messages configuration, replaces %Time-Seconds-tpahere% with the seconds
 * value and passes the text through MessagesRGB.getMessages with both players in the same order.
 * The Tpahere keys are read for every text, and only the plugin reference is kept between calls.
 */
package tp.TpaDeluxeEvents;

import java.util.List;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;

public class EventsTpahere {

    /**
     * Source of the messages configuration and the logger.
     */
    public TpaDeluxe tpadeluxe;
    public EventsTpahere(TpaDeluxe tpadeluxe) { this.tpadeluxe = tpadeluxe; }

    /**
     * Passing null for any of the three Boolean flags throws NullPointerException when it is
     * compared with true. Both players are always passed on to MessagesRGB, whichever player
     * receives a channel.
     */
    public void runEvents(Player player1, Player player2, int segundos, int titleIndex, int subTitleIndex, int actionBarIndex, Boolean Chat, Boolean Titles, Boolean ActionBar) {

        FileConfiguration messages = tpadeluxe.getMessages();
        // A path that is absent yields an empty list, and an empty title or subtitle list leads to
        // a caught lookup failure below.
        List<String> Title = messages.getStringList("Titles.Tpahere.Title");
        List<String> SubTitle = messages.getStringList("Titles.Tpahere.SubTitle");
        List<String> actionbar = messages.getStringList("ActionBar.Tpahere");

        //================== Chat Event ==================\\
        if(Chat == true) {
            List<String> tpasendmessage = messages.getStringList("Messages.Tpahere-Teleportation");

            // Chat lines are sent one per entry to player1, and the placeholder is replaced after
            // MessagesRGB. An empty list sends nothing.
            for (String text : tpasendmessage) {
                text = MessagesRGB.getMessages(tpadeluxe, text, player1, player2, 1);
                player1.sendMessage(text.replaceAll("%Time-Seconds-tpahere%", String.valueOf(segundos)));
            }
        }


        //================== Title Event ==================\\
        if(Titles == true) {

            // Any exception inside, whether from a bad index or a timing value that
            // Integer.valueOf cannot parse, ends up in the catch. The title is then dropped and
            // the action bar step still runs.
            try {
                // For example, two titles and two subtitles with titleIndex 1 and subTitleIndex 1
                // show the second entry of each list. If only one list has a single entry, its
                // index must still be 0.
                if(!(Title.size() == 1 && SubTitle.size() == 1)){

                    String TextTitle = MessagesRGB.getMessages(tpadeluxe, Title.get(titleIndex).replaceAll("%Time-Seconds-tpahere%", String.valueOf(segundos)), player1, player2, 1);
                    String TextSubTitle = MessagesRGB.getMessages(tpadeluxe, SubTitle.get(subTitleIndex).replaceAll("%Time-Seconds-tpahere%", String.valueOf(segundos)), player1, player2, 1);

                    // ================= Sends Titles  ================ //
                    if(!Bukkit.getVersion().contains("1.10") && !Bukkit.getVersion().contains("1.9") && !Bukkit.getVersion().contains("1.8")) {
                        // For version 1.11 and newer
                        player2.sendTitle(TextTitle, TextSubTitle, Integer.valueOf(messages.getString("Titles.Tpa.FadeIn")), Integer.valueOf(messages.getString("Titles.Tpa.Stay")), Integer.valueOf(messages.getString("Titles.Tpa.FadeOut")));
                    }else { player2.sendTitle(TextTitle, TextSubTitle); } // For version 1.8 - 1.10


                }else {

                    // Both lists hold one entry here, so index 0 is used whatever indices the
                    // caller passed.
                    String textTitle = MessagesRGB.getMessages(tpadeluxe, Title.get(0).replaceAll("%Time-Seconds-tpahere%", String.valueOf(segundos)), player1, player2, 1);
                    String textSubTitle = MessagesRGB.getMessages(tpadeluxe, SubTitle.get(0).replaceAll("%Time-Seconds-tpahere%", String.valueOf(segundos)), player1, player2, 1);

                    // ================= Sends Titles  ================ //
                    if(!Bukkit.getVersion().contains("1.10") && !Bukkit.getVersion().contains("1.9") && !Bukkit.getVersion().contains("1.8")) {
                        // For version 1.11 and newer
                        player2.sendTitle(textTitle, textSubTitle, Integer.valueOf(messages.getString("Titles.Tpa.FadeIn")), Integer.valueOf(messages.getString("Titles.Tpa.Stay")), Integer.valueOf(messages.getString("Titles.Tpa.FadeOut")));
                    }else { player2.sendTitle(textTitle, textSubTitle); } // For version 1.8 - 1.10

                }
            }catch (Exception e) {
                // The error goes to the plugin logger at info level, with a colour code in front
                // of the text.
                tpadeluxe.getLogger().info(ChatColor.RED + "Location of the error >> messages[EN]/[ES].yml >> [Titles]");
                tpadeluxe.getLogger().info(ChatColor.RED + "Invalid values, check the [FadeIn] [Stay] [FadeOut] area.");
            }
        }

        //================== ActonBar Event ==================\\
        if(ActionBar == true){

            // With one entry, actionBarIndex is ignored. Otherwise actionBarIndex must lie within
            // the list, and an empty list throws here uncaught, since this block has no try.
            if(actionbar.size() == 1){

                player2.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent
                                .fromLegacyText(
                                        MessagesRGB.getMessages(tpadeluxe, actionbar.get(0).replaceAll("%Time-Seconds-tpahere%", String.valueOf(segundos)), player1, player2, 1)
                                )
                );

            } else {

                // The placeholder is replaced before MessagesRGB runs, and fromLegacyText then
                // turns the colour-coded result into the components the action bar needs.
                player2.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent
                        .fromLegacyText(
                                MessagesRGB.getMessages(
                                        tpadeluxe, actionbar.get(actionBarIndex).replaceAll("%Time-Seconds-tpahere%", String.valueOf(segundos)), player1, player2, 1
                                )
                        )
                );

            }
        }
    }

}
