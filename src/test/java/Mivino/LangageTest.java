/*
 * Checks single instructions of the book language, each in a small book that is opened fresh:
 * sinon, named blocks limited by nbFois, changing page and returning with siVientDe, siEtat with
 * alternatives, always-displayed pages, variables and comparisons, and display settings. Most
 * assertions compare only the end of tape's result because it begins with the echoed command.
 */
package Mivino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Random;

import javax.swing.JLabel;

import org.junit.Test;

public class LangageTest extends Fenetre {

	@Test
	public void sinonApresConditionVraieOuFausse() throws Exception {
		ouvre("page:p", "blocCommande", "siVerbe:oui", "texte:[si]", "finBloc", "sinon", "texte:[sinon]", "texte:[fin]", "pageDepart:p");
		// [fin] appears in both cases, so sinon covers only the instruction that follows it.
		assertTrue(tape("oui").endsWith("\n\n[si][fin]"));
		assertTrue(tape("non").endsWith("\n\n[sinon][fin]"));
	}

	@Test
	public void executeUnBlocNommeLimiteParNbFois() throws Exception {
		ouvre("page:reserve", "blocCommande:salut", "nbFois:2", "texte:[salut]",
				"page:p", "blocCommande", "execute:salut", "pageDepart:p");
		assertTrue(tape("a").endsWith("[salut]"));
		assertTrue(tape("b").endsWith("[salut]"));
		// Once nbFois:2 is used up, execute adds nothing and only the echo remains.
		assertTrue(tape("c").endsWith("==>c\n\n"));
	}

	@Test
	public void changePageMPuisRetourAffEtSiVientDe() throws Exception {
		ouvre("page:a", "blocAffichage", "texte:[a]", "siVientDe:b", "texte:[de b]", "finBloc", "blocCommande", "changePageM:b",
				"page:b", "blocAffichage", "texte:[b]", "blocCommande", "retourAff", "pageDepart:a");
		assertEquals("[a]", texte());
		assertTrue(tape("aller").endsWith("\n\n[b]"));
		// retourAff goes back to a and redisplays it, and siVientDe:b holds because the previous
		// page was b.
		assertTrue(tape("revenir").endsWith("\n\n[a][de b]"));
	}

	@Test
	public void siEtatAvecUneListe() throws Exception {
		ouvre("page:p", "blocCommande", "siVerbe:ouvrir", "etat:ouvert", "finBloc", "siVerbe:casser", "etat:casse", "finBloc",
				"siEtat:ouvert/ferme", "texte:[a/b]", "pageDepart:p");
		assertTrue(tape("regarder").endsWith("\n\n"));
		assertTrue(tape("ouvrir").endsWith("[a/b]"));
		// casser sets the state to casse, which replaces ouvert, so neither listed state matches.
		assertTrue(tape("casser").endsWith("\n\n"));
	}

	@Test
	public void toujoursAffActiveDesactive() throws Exception {
		ouvre("page:statut", "toujoursAff", "blocAffichage", "texte:[statut]",
				"page:p", "blocAffichage", "texte:[p]", "blocCommande",
				"siVerbe:cacher", "desactive:statut", "affichage", "finBloc",
				"siVerbe:montrer", "active:statut", "affichage", "finBloc", "pageDepart:p");
		assertEquals("[statut][p]", texte());
		assertTrue(tape("cacher").endsWith("\n\n[p]"));
		assertTrue(tape("montrer").endsWith("\n\n[statut][p]"));
	}

	@Test
	public void variablesDesTempsChainesEtComparaisons() throws Exception {
		ouvre("page:p", "blocCommande", "var:de:3d6", "var:t:1j+2h+5m", "var:a:$bon", "var:b:$jour", "+vars:a:b",
				"var:n:3", "-var:n:5", "var:s:$5",
				"texte:#VAR de#|#JOUR t#/#HEURE t#/#MINUTE t#|#VAR a#|#VAR n#",
				"siVar=:s:5", "texte:|egal", "finBloc", "siVar<:s:9", "texte:|inf", "finBloc",
				"siVars>=:de:n", "texte:|ok", "finBloc", "pageDepart:p");
		// The expected die is rebuilt from a java.util.Random with the same seed: three nextInt(6)
		// draws plus 3, matching 3d6 only if Livrant draws in that order.
		Livrant.defRnd(42);
		Random r = new Random(42);
		int de = r.nextInt(6) + r.nextInt(6) + r.nextInt(6) + 3;
		// Expected, in order: the die; 1j+2h+5m shown as 1/02/05; bon plus jour; 3 minus 5 shown
		// as 0; and "ok" because de is at least n. Neither siVar test on the text value s adds
		// anything.
		assertTrue(tape("calculer").endsWith("\n\n" + de + "|1/02/05|bonjour|0|ok"));
	}

	@Test
	public void affichageCouleursModeEtTexteLn() throws Exception {
		ouvre("page:p", "blocAffichage", "couleur:255/0/0", "fond:0/0/255", "mode:2", "efface", "texteLn:a#..b#nc", "pageDepart:p");
		// texteLn starts with a newline, and the # sequences become the colon and the line break
		// in the expected text.
		assertEquals("\na:b\nc", texte());
		assertEquals(Color.RED, sortie().getForeground());
		assertEquals(Color.BLUE, sortie().getBackground());
		// mode:2 makes the image label visible.
		assertTrue(cherche(gui().getContentPane(), JLabel.class).isVisible());
	}
}
