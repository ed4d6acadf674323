package Mivino;

/**
 * L'objet Page contient l'ensemble des informations associées aux balises <page:xxx> du fichier.
 * Un objet Page est créé par la classe Livre au fur et à mesure qu'on lit le fichier livre.
 */
class Page {

	/**
	 * Un MotCle contenant le lien à faire entre le mot demandé par l'utilisateur et l'objet Page.
	 * Dans la syntaxe xxx/yyy, xxx est placé en tête, mais l'objet MotCle regroupe les deux.
	 */
	private MotCle motCle;
	
	/**
	 * L'objet ID contient l'ensemble des mots-clés utilisés pour construire une page.
	 */
	private Id id;
	
	/**
	 * Un booléen indiquant si cet objet est actif. Si false, il ne devrait pas être utilisé.
	 */
	private boolean active;
	
	/**
	 * Un objet Page parent, en particulier utilisé pour gérer les questions, dont le répondeur "suivant" se réfère à l'objet Page suivant.
	 */
	private Page parent;
	
	/**
	 * Un booléen indiquant si cet objet a déjà été lu.
	 */
	private boolean dejaLu;
	
	/**
	 * Détermine l'état de la page. Il s'agit d'une chaine qui peut être utilisée n'importe comment par la page ou les pages suivantes.
	 * Par exemple, lorsqu'une page "questions" rencontre une erreur de compréhension, elle mémorise son état, pour repartir au dernier état.
	 * Lorsqu'elle revient à la dernière question, elle peut donc commencer par afficher le premier bloc de cette question.
	 */
	private String etat;
	
	/**
	 * Le Bloc Initial contient les directives et instructions à exécuter la première fois qu'un utilisateur charge une page.
	 */
	private Bloc blocInitial;

	/**
	 * Le Bloc Affichage contient les directives et instructions à exécuter chaque fois qu'un utilisateur charge une page.
	 */
	private Bloc blocAffichage;

	/**
	 * Le Bloc Commande contient les directives et instructions à exécuter pour décider de la suite.
	 */
	private Bloc blocCommande;
	
	/**
	 * Le Bloc Gestion contient les directives et instructions à exécuter lorsqu'un utilisateur utilise une commande "/xxxxxx".
	 */
	private Bloc blocGestion;
	
	/**
	 * Un booléen indiquant si le bloc d'affichage doit toujours être exécuté.
	 */
	private boolean toujoursAff;
	
	/**
	 * Un booléen indiquant si le bloc de commande doit toujours être exécuté.
	 */
	private boolean toujoursCmd;
	
	/**
	 * All four blocs start as empty blocs of their own type, and the page starts active and
	 * unread. motCle, parent and etat stay null until they are set.
	 */
	Page(Id i) {
		id = i;
		active = true;
		dejaLu = false;
		toujoursAff = false;
		toujoursCmd = false;
		blocInitial   = new Bloc(Bloc.Type.INITIAL);
		blocAffichage = new Bloc(Bloc.Type.AFFICHAGE);
		blocCommande  = new Bloc(Bloc.Type.COMMANDE);
		blocGestion   = new Bloc(Bloc.Type.GESTION);
	}

	/**
	 * Parcours les blocs de cette page et indique le résultat de la vérification.
	 * @param livre Le livre, utile pour résoudre les liens et les synonymes.
	 * @return true si tous les blocs ont passé la vérification.
	 */
	public boolean debug(Livre livre) {
		// Only these three blocs are checked, in this order, and checking stops at the first
		// failure.
		if( !blocInitial.debug(livre, this) )   return false;
		if( !blocAffichage.debug(livre, this) ) return false;
		if( !blocCommande.debug(livre, this) )  return false;
		
		return true;
	}
	
	/*----------------------------------------------------------
	 *           Les méthodes permettant de définir           
	 * les objets qui seront contenus dans l'objet Page courant
	 ----------------------------------------------------------*/

	public void defMotCle(MotCle m) {
		motCle = m;
	}
	
	public void defId(Id i) {
		id = i;
	}

	public void defBlocInitial(Bloc b) {
		blocInitial = b;
	}

	public void defBlocAffichage(Bloc b) {
		blocAffichage = b;
	}

	public void defBlocCommande(Bloc b) {
		blocCommande = b;
	}

	public void defBlocGestion(Bloc b) {
		blocGestion = b;
	}
	
	public void defActive(boolean b) {
		active = b;
	}
	
	public void defParent(Page p) {
		parent = p;
	}

	/**
	 * The flag can only be raised. Nothing here clears it again.
	 */
	public void defDejaLu() {
		dejaLu = true;
	}

	/**
	 * Free-form and may be null until set. Only the code that reads it gives it a meaning.
	 */
	public void defEtat(String s) {
		etat = s;
	}

	public void defToujoursAff(boolean b) {
		toujoursAff = b;
	}
	
	public void defToujoursCmd(boolean b) {
		toujoursCmd = b;
	}
	
	/*-------------------------------------------------
     *           Les méthodes d'accès
	 -------------------------------------------------*/

	public MotCle motCle() {
		// Returns null if defMotCle() was never called.
		return motCle;
	}
	
	public Id id() {
		return id;
	}
	
	public Bloc blocInitial() {
		return blocInitial;
	}
	
	public Bloc blocAffichage() {
		return blocAffichage;
	}
	
	public Bloc blocCommande() {
		return blocCommande;
	}

	public Bloc blocGestion() {
		return blocGestion;
	}

	public boolean active() {
		return active;
	}
	
	public Page parent() {
		return parent;
	}
	
	public boolean dejaLu() {
		return dejaLu;
	}
	
	public String etat() {
		return etat;
	}

	public boolean toujoursAff() {
		return toujoursAff;
	}
	
	public boolean toujoursCmd() {
		return toujoursCmd;
	}
	
	public String toString() {
		// Relies on the Id's own string form.
		return "Page:"+id;
	}
}
