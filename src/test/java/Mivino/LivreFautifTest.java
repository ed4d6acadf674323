/*
 * Opens faulty books and checks that each one is rejected with one dialog. The dialog must contain
 * the expected message, usually with its line number, the output must end with "Livre non valide",
 * and the book must not be valid.
 */
package Mivino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LivreFautifTest extends Fenetre {

	/** Ouvre un livre fautif : un seul dialogue, qui contient le message attendu, et le livre n'est pas valide. */
	private void refuse(String message, String... lignes) throws Exception {
		// refuse runs several times in one test, but @Before clears the list only once, so it is
		// cleared again here.
		dialogues.clear();
		ouvre(lignes);
		assertEquals(1, dialogues.size());
		assertTrue(dialogues.get(0), dialogues.get(0).contains(message));
		assertTrue(texte().endsWith("\nLivre non valide"));
		assertFalse(Livrant.livre().valide());
	}

	@Test
	public void chaqueFauteMontreSonDialogueEtSaLigne() throws Exception {
		refuse("Instruction non reconnue:\ntruc\nligne:2", "page:p", "truc:x", "pageDepart:p");
		refuse("Instruction 'BlocAffichage' en dehors d'une page\nligne:1", "blocAffichage", "page:p", "pageDepart:p");
		refuse("Instruction 'Texte' en dehors d'un bloc\nligne:3", "page:p", "finBloc", "texte:x", "pageDepart:p");
		// With no pageDepart line, the message is checked without a line number.
		refuse("Pas de définition de page de départ", "page:p");
		refuse("Page de départ inexistante\nligne:2", "page:p", "pageDepart:q");
		refuse("Instruction 'ChangePage/SautPage' pointant une page inexistante\nligne:3", "page:p", "blocCommande", "changePage:q", "pageDepart:p");
		refuse("Bloc inexistant:rien\nligne:3", "page:p", "blocCommande", "execute:rien", "pageDepart:p");
		refuse("Le mode doit être 1 ou 2\nligne:3", "page:p", "blocAffichage", "mode:3", "pageDepart:p");
		// 14 is one past the 0-13 range stated in the message.
		refuse("Numéro de fonte en dehors des limites (0-13)\nligne:3", "page:p", "blocAffichage", "fonte:14:12", "pageDepart:p");
	}
}
