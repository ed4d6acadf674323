package Mivino;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Base des tests : la vraie fenêtre ouverte par Livrant.main, les livres écrits dans un dossier temporaire,
 * et un fil d'aide qui ferme les dialogues modaux (en notant leur message) et choisit les fichiers à ouvrir.
 */
abstract class Fenetre {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	/** Les messages des dialogues fermés par le fil d'aide. */
	static final List<String> dialogues = Collections.synchronizedList(new ArrayList<String>());

	/** Le fichier que le fil d'aide choisit dans le prochain JFileChooser. */
	static volatile File aChoisir;

	private static Thread fil;

	@BeforeClass
	public static void demarre() {
		// The window opens once per JVM and every test class shares it, so state carries from one
		// test to the next.
		if (Livrant.gui() == null) Livrant.main(new String[0]);
		// One helper thread per JVM; later test classes reuse it.
		if (fil != null) return;
		fil = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) ferme((JDialog) w);
				}
				// Polls every 20 ms; an interrupt ends the thread.
				try { Thread.sleep(20); } catch (InterruptedException e) { return; }
			}
		});
		// Daemon, so it never keeps the JVM alive after the tests.
		fil.setDaemon(true);
		fil.start();
	}

	private static void ferme(JDialog d) {
		try {
			// Components are touched only on the Swing thread; this blocks the helper until the
			// dialog is handled.
			SwingUtilities.invokeAndWait(() -> {
				// The dialog may have closed between the scan and this call.
				if (!d.isShowing()) return;
				JOptionPane o = cherche(d, JOptionPane.class);
				JFileChooser c = cherche(d, JFileChooser.class);
				if (o != null) {
					dialogues.add(String.valueOf(o.getMessage()));
					// Setting the value closes the option pane's dialog as if OK were pressed.
					o.setValue(JOptionPane.OK_OPTION);
				}
				else if (c != null) {
					// Set on the test thread and read here on the Swing thread, hence the volatile
					// field.
					c.setSelectedFile(aChoisir);
					c.approveSelection();
				}
			});
		}
		catch (Exception e) { }
	}

	@Before
	public void videDialogues() {
		// The list is static and shared, so each test starts with it empty.
		dialogues.clear();
	}

	/** Le premier composant de la classe donnée, en profondeur. */
	static <T> T cherche(Component c, Class<T> k) {
		// Depth first, and the root itself counts; null when nothing matches.
		if (k.isInstance(c)) return k.cast(c);
		if (c instanceof Container) {
			for (Component e : ((Container) c).getComponents()) {
				T t = cherche(e, k);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** Exécute sur le fil de Swing, comme les actions du joueur. */
	static <T> T edt(Callable<T> c) {
		// A one-element array carries the result out of the Runnable.
		Object[] r = new Object[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				// Exceptions and errors from the callable reach the caller wrapped in a
				// RuntimeException.
				try { r[0] = c.call(); } catch (Exception e) { throw new RuntimeException(e); }
			});
		}
		catch (Exception e) { throw new RuntimeException(e); }
		@SuppressWarnings("unchecked") T t = (T) r[0];
		return t;
	}

	static Gui gui() { return Livrant.gui(); }
	static JTextArea sortie() { return cherche(gui().getContentPane(), JTextArea.class); }
	static JTextField entree() { return cherche(gui().getContentPane(), JTextField.class); }
	static String texte() { return edt(() -> sortie().getText()); }

	/** Clique l'élément de menu qui porte ce texte. */
	static void clique(String texte) {
		edt(() -> clique2(texte));
	}
	private static Object clique2(String texte) {
		for (int i = 0; i < gui().getJMenuBar().getMenuCount(); i++) {
			JMenu m = gui().getJMenuBar().getMenu(i);
			for (int j = 0; j < m.getItemCount(); j++) {
				JMenuItem item = m.getItem(j);
				// doClick(0) fires the action at once; the first matching item across all menus
				// wins.
				if (item.getText().equals(texte)) { item.doClick(0); return null; }
			}
		}
		throw new AssertionError("pas de menu " + texte);
	}

	/** Ouvre le fichier par Fichier > Ouvrir. */
	static void ouvre(File f) {
		aChoisir = f;
		clique("Ouvrir");
	}

	/** Tape une commande dans la ligne d'entrée et retourne ce qu'elle a ajouté à la sortie. */
	static String tape(String commande) {
		return edt(() -> {
			int avant = sortie().getText().length();
			entree().setText(commande);
			entree().postActionEvent();
			// If the command shortened the output, the whole new text is returned.
			return sortie().getText().substring(Math.min(avant, sortie().getText().length()));
		});
	}

	/** Une touche pressée dans la ligne d'entrée. */
	static void touche(int code) {
		edt(() -> {
			// The event goes straight to the listeners, so the field needs no focus.
			KeyEvent e = new KeyEvent(entree(), KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener k : entree().getKeyListeners()) k.keyPressed(e);
			return null;
		});
	}

	/** Écrit un livre, une ligne par paramètre, dans le dossier donné. */
	static File livre(File dossier, String nom, String... lignes) throws Exception {
		File f = new File(dossier, nom);
		try (FileWriter w = new FileWriter(f)) {
			// Every line, the last included, ends with "\n".
			for (String l : lignes) w.write(l + "\n");
		}
		return f;
	}

	/** Écrit un livre dans le dossier temporaire et l'ouvre. */
	File ouvre(String... lignes) throws Exception {
		File f = livre(dossier.getRoot(), "livre.txt", lignes);
		ouvre(f);
		return f;
	}
}
