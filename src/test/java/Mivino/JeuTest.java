/*
 * Runs commands against a room page with three keyword child pages, a synonym, a fallback page and
 * a management block. The tests check which page a typed command reaches, that the gestion block
 * runs after every command, and how the arrow and Escape keys step through the input history.
 */
package Mivino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Before;
import org.junit.Test;

public class JeuTest extends Fenetre {

	@Before
	public void ouvreLeJeu() throws Exception {
		// Every test starts from this freshly opened book. The synonym lets "Ramasser" satisfy
		// siVerbe:prendre, and pagePoubelle names the page used when no keyword matches.
		ouvre("synonyme:prendre/ramasser",
				"page:salle",
				"motCle:salle",
				"pagePoubelle:poubelle",
				"blocAffichage",
				"texte:[salle]",
				"blocCommande",
				"siVerbe:regarder",
				"affichage",
				"finBloc",
				"texte:[cmd salle]",
				"blocGestion",
				"texte:[gestion]",
				"page:cle",
				"motCle:cle",
				"parent:salle",
				"blocCommande",
				"siVerbe:prendre",
				"texte:[cle prise]",
				"page:enveloppe",
				"motCle:enveloppe",
				"parent:salle",
				"blocCommande",
				"texte:[enveloppe]",
				"page:haut",
				"motCle:haut",
				"parent:salle",
				"blocCommande",
				"texte:[haut]",
				"page:poubelle",
				"blocCommande",
				"texte:[poubelle]",
				"pageDepart:salle");
		assertEquals("[salle]", texte());
	}

	@Test
	public void uneCommandeTapeeVisePageEnfantPuisGestion() {
		// "clé" reaches the page with motCle:cle, and the output starts with the command echoed
		// after "==>". The second command shows that affichage redisplays the room after gestion.
		assertEquals("\n\n==>Ramasser la clé\n\n[cle prise][gestion]", tape("Ramasser la clé"));
		assertEquals("\n\n==>regarder\n\n[cmd salle][gestion][salle]", tape("regarder"));
	}

	@Test
	public void ciblesPetitsMotsPoubelleEtEntree() {
		assertTrue(tape("ouvrir l'enveloppe").endsWith("[enveloppe][gestion]"));
		assertTrue(tape("aller en haut").endsWith("[haut][gestion]"));
		// licorne matches no keyword, so the poubelle page handles the command.
		assertTrue(tape("prendre la licorne").endsWith("\n\n[poubelle][gestion]"));
		// Empty input is echoed as "Entrée" and handled by the room's command block.
		assertEquals("\n\n==>Entrée\n\n[cmd salle][gestion]", tape(""));
	}

	@Test
	public void lesFlechesParcourentHistorique() {
		tape("un");
		tape("deux");
		touche(KeyEvent.VK_UP);
		assertEquals("deux", edt(() -> entree().getText()));
		touche(KeyEvent.VK_UP);
		assertEquals("un", edt(() -> entree().getText()));
		touche(KeyEvent.VK_DOWN);
		assertEquals("deux", edt(() -> entree().getText()));
		// Escape empties the field, and the next Up starts again from the most recent entry.
		touche(KeyEvent.VK_ESCAPE);
		assertEquals("", edt(() -> entree().getText()));
		touche(KeyEvent.VK_UP);
		assertEquals("deux", edt(() -> entree().getText()));
	}
}
