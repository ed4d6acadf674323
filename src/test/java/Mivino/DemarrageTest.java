/*
 * Checks Livrant's startup and shutdown: the main window, its title and menus, the about dialog,
 * and a second JVM that runs this class's main and must exit with status 0 after Fichier >
 * Quitter. One child run uses the normal classpath; the other replaces the classes directory with
 * a copy of just its Mivino folder.
 */
package Mivino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuBar;

import org.junit.Test;

public class DemarrageTest extends Fenetre {

	@Test
	public void livrantMainOuvreLaFenetreEtSonAccueil() {
		Livrant.main(new String[0]);
		assertEquals("Livrant 2.0", gui().getTitle());
		assertTrue(gui().isShowing());
		assertTrue(texte().contains("Bienvenue dans Livrant"));
		JMenuBar m = gui().getJMenuBar();
		// The three menu titles are joined with spaces, so one comparison catches a renamed or
		// reordered menu.
		assertEquals("Fichier Livre Aide", m.getMenu(0).getText() + " " + m.getMenu(1).getText() + " " + m.getMenu(2).getText());
	}

	@Test
	public void aProposPuisQuitter() throws Exception {
		clique("A propos...");
		// The helper thread in Fenetre closes the about box and records its message, and
		// videDialogues empties the list beforehand, so the list should hold only this message.
		assertEquals("[Livrant 2.0 par Studio Exemple\nNovembre 2004]", dialogues.toString());

		lanceEtQuitte(System.getProperty("java.class.path"));
	}

	@Test
	public void sansSesFontesLaFenetreSOuvreQuandMeme() throws Exception {
		// les classes de Livrant sans le dossier Livrant2 des polices
		File classes = new File(Livrant.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File copie = new File(dossier.newFolder("classes"), "Mivino");
		copie.mkdir();
		// Only the direct entries of Mivino are copied, and Files.copy turns a subfolder into an
		// empty folder, so no subfolder contents reach the copy.
		for (File f : new File(classes, "Mivino").listFiles()) Files.copy(f.toPath(), new File(copie, f.getName()).toPath());
		// The copy's parent goes first on the classpath, and the original classes path is removed
		// from java.class.path by text replacement.
		lanceEtQuitte(copie.getParent() + File.pathSeparator + System.getProperty("java.class.path").replace(classes.getPath(), ""));
	}

	/** Fichier > Quitter dans un second programme, sur ce classpath : il doit se terminer. */
	private static void lanceEtQuitte(String classpath) throws Exception {
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", classpath, DemarrageTest.class.getName()).inheritIO().start();
		// A child that does not exit within 60 seconds is killed before fini is asserted, so
		// exitValue is only read on a finished process.
		boolean fini = p.waitFor(60, TimeUnit.SECONDS);
		if (!fini) p.destroyForcibly();
		assertTrue(fini);
		assertEquals(0, p.exitValue());
	}

	/** Le second programme : Livrant, puis Fichier > Quitter. */
	public static void main(String[] args) {
		// This runs in the child JVM, so clicking Quitter has to end that process for waitFor to
		// succeed.
		Livrant.main(args);
		clique("Quitter");
	}
}
