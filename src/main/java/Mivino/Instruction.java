package Mivino;

// Une instruction

abstract class Instruction
{
  /**
   * Conditionals return QUITTE_BLOC when their test fails; Sinon returns SINON.
   */
  public enum Reponse { OK, PAS_OK, QUITTE_BLOC, A_SAUTER, SINON };

  // Numéro de ligne de l'instruction dans le livre soumis
  protected int ligne;

    
  // Méthode principale d'une instruction: elle doit l'exécuter
  public abstract Reponse execute(Livre livre, Page page);



  // Méthode pour vérifier la cohérence de l'instruction. Seules certaines
  // instructions vérifient quelquechose
  public boolean debug(Livre l, Page p)
  {
    // By default nothing is checked and the instruction passes.
    return true;
  }

    
    // Vérifie l'existence de l'Id pointé. Envoie une erreur sinon.
    public boolean verifieId(String s, Id id, Livre livre, int l)
    {
	// Fails when the book has no page for this id.
	if (livre.page(id)==null) {
	    Erreur.erreur("Instruction '"+s+"' pointant une page inexistante",ligne);
	    return false;
	}
	return true;
    }
}
