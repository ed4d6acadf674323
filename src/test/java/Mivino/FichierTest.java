/*
 * Tests the Fichier menu on books written into the temporary folder: opening at the start page,
 * reloading a rewritten file, packing an adventure with its image and reopening the pack, saving
 * and loading a game, and opening the help book. Each test builds its book with livre or ouvre,
 * triggers menu items with clique, sends commands with tape, and reads the output area or the
 * recorded dialog messages.
 */
package Mivino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JLabel;

import org.junit.Test;

public class FichierTest extends Fenetre {

	@Test
	public void ouvrirMontreLaPageDeDepartDansLaFonteDemandee() throws Exception {
		// fonte:5:20 should give the family checked below at size 20.
		ouvre("page:p", "blocAffichage", "fonte:5:20", "efface", "texte:Dans la cinquième fonte", "pageDepart:p");
		assertEquals("Dans la cinquième fonte", texte());
		Font f = sortie().getFont();
		assertEquals("DejaVu Serif", f.getFamily());
		assertEquals(20, f.getSize());
	}

	@Test
	public void rechargerRelitLeLivreEtRecommence() throws Exception {
		File f = ouvre("page:p", "var:n:0", "blocAffichage", "texte:[#VAR n#]", "blocCommande", "+var:n:1", "affichage", "pageDepart:p");
		// Each command runs blocCommande, which adds 1 to n and redisplays the page, so the first
		// command shows [1].
		assertTrue(tape("compter").endsWith("[1]"));
		// The book is rewritten under the same name with new text and without the command block,
		// so "relu [0]" shows Recharger reread the file and reset n.
		livre(dossier.getRoot(), f.getName(), "page:p", "var:n:0", "blocAffichage", "texte:relu [#VAR n#]", "pageDepart:p");
		clique("Recharger");
		assertEquals("relu [0]", texte());
	}

	@Test
	public void packAventurePuisOuvrirLeLivrantAvecSonImage() throws Exception {
		File aventures = dossier.newFolder("Aventures");
		// The 40-pixel width is checked after the pack is reopened.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(aventures, "Rouge.png"));
		ouvre(livre(aventures, "Conte.txt", "page:p", "blocAffichage", "mode:2", "efface", "image:Rouge.png", "texte:[conte]",
				"blocCommande", "image", "pageDepart:p"));
		clique("Pack aventure");
		// The pack should appear next to the book, named after it with the .livrant extension.
		File pack = new File(aventures, "Conte.livrant");
		assertTrue(pack.exists());

		ouvre(pack);
		assertEquals("[conte]", texte());
		assertEquals(40, cherche(gui().getContentPane(), JLabel.class).getIcon().getIconWidth());
		// Any command runs the command block, and its single image instruction clears the label's
		// icon.
		tape("cacher");
		assertNull(cherche(gui().getContentPane(), JLabel.class).getIcon());
	}

	@Test
	public void sauverPuisChargerRejoueLesMemesDes() throws Exception {
		File sauvegardes = dossier.newFolder("Sauvegardes");
		// Each command throws one 1d1000 die. Because of the wide range, matching text after
		// Charger is unlikely unless the same throws were replayed.
		ouvre(livre(sauvegardes, "Jeu.txt", "page:p", "blocCommande", "var:de:1d1000", "texte:[#VAR de#]", "pageDepart:p"));
		tape("jeter");
		tape("jeter");
		String partie = texte();
		clique("Sauver");
		assertEquals("[Sauvegarde OK]", dialogues.toString());
		assertTrue(new File(sauvegardes, "Jeu.sav").exists());

		// A third throw changes the output, so the equality that follows depends on Charger.
		tape("jeter");
		clique("Charger");
		assertEquals(partie, texte());

		// une sauvegarde qui ne peut s'écrire n'est pas annoncée faite
		new File(sauvegardes, "Jeu.sav").delete();
		// A folder named Jeu.sav blocks the file from being written, so the second recorded
		// message must be the failure message.
		new File(sauvegardes, "Jeu.sav").mkdir();
		clique("Sauver");
		assertEquals("[Sauvegarde OK, Sauvegarde non effectuée...]", dialogues.toString());
	}

	@Test
	public void aideOuvreLeLivreAideDuRepertoireCourant() {
		clique("Aide");
		assertTrue(texte().startsWith("AIDE DE LIVRANT"));
		tape("lire les variables");
		assertTrue(texte().startsWith("VARIABLES"));
		assertTrue(texte().contains("copieVars:source:cible"));
	}
}
